package com.solraria.kaas.library.c;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Thread pool executor whose threads are named "rabbit_" followed by a counter. */
@Singleton
public final class RabbitExecutor implements BoundedExecutor {
  /**
   * Applies to the keep-alive of 10 passed below.
   */
  private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

  private final ThreadPoolExecutor executor;
  private final BlockingQueue<Runnable> workQueue =
      new LinkedBlockingQueue<>(); // unbounded work queue

  private final ThreadFactory threadFactory = new RabbitThreadFactory();

  @Inject public RabbitExecutor() {
    // Core 3, max 5. With an unbounded queue, ThreadPoolExecutor queues tasks once 3 threads run
    // and never starts the 4th or 5th.
    executor =
        new ThreadPoolExecutor(3, 5, 10, KEEP_ALIVE_UNIT, workQueue, threadFactory);
  }

  /**
   * Executes the given task sometime in the future. The task cannot be null.
   *
   * @param command The runnable task
   * @throws RejectedExecutionException if this task cannot be
   * accepted for execution
   * @throws IllegalArgumentException if command is null
   */
  @Override
  public void execute(Runnable command) {
    // Turns a null task into IllegalArgumentException instead of the NullPointerException
    // ThreadPoolExecutor would throw.
    if (command == null) {
      throw new IllegalArgumentException("Runnable to execute cannot be null");
    }

    executor.execute(command);
  }

  public static final class RabbitThreadFactory implements ThreadFactory {
    private int threadCount = 0;

    private RabbitThreadFactory() {}

    @Override
    public Thread newThread(Runnable r) {
      // Post-increment, so the first thread is rabbit_0, then rabbit_1.
      return new Thread(r, "rabbit_" + threadCount++);
    }
  }
}
