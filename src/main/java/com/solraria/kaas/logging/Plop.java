/*
 * Static logging front end that fans each call out to every registered tree. A tree receives a
 * call only if its level value is at or below the call's level, so a VERBOSE tree gets everything
 * and a NONE tree gets nothing. Each receiving tree picks its tag first: a one-shot per-thread tag
 * set by tag(), otherwise a class name taken from a fresh stack trace. With no trees registered,
 * every logging call returns at once.
 */
package com.solraria.kaas.logging;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class Plop
{
    /**
     * Tags are cut to 23 characters, the length android.util.Log accepts for tags on older Android
     * versions.
     */
    private static final int MAX_TAG_LENGTH = 23;
    /**
     * Strips trailing anonymous-class suffixes, so "com.x.Foo$1$2" becomes "com.x.Foo".
     */
    private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");
    /**
     * The greedy prefix makes the group capture the text between the last two dollar signs, e.g.
     * "Bar" from "com.x.Foo$Bar$Baz".
     */
    private static final Pattern LAMBDA_CLASS = Pattern.compile(".*\\$(.*?)\\$");

    /**
     * Registered trees in insertion order, duplicates allowed. The add, clear and tag methods lock
     * on this list.
     */
    private static final List<Tree> TREES = new ArrayList<>();

    /**
     * Adding the same tree twice makes it log each message twice.
     */
    public static void addTree(@NonNull Tree tree)
    {
        synchronized (TREES)
        {
            TREES.add(tree);
        }
    }

    public static void addTrees(@NonNull List<Tree> trees)
    {
        synchronized (TREES)
        {
            TREES.addAll(trees);
        }
    }

    /**
     * After clearing, every logging call is a no-op until a tree is added again.
     */
    public static void cleanTrees()
    {
        synchronized (TREES)
        {
            TREES.clear();
        }
    }

    /**
     * Trace for "com.x.Foo$Bar$1": the anonymous pattern gives "com.x.Foo$Bar", the lambda pattern
     * needs two dollars and does not match, and cutting after the last dot yields "Foo$Bar".
     */
    private static String createStackElementTag(StackTraceElement element)
    {
        String tag = element.getClassName();
        Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find())
        {
            tag = m.replaceAll("");
        }

        m = LAMBDA_CLASS.matcher(tag);
        if (m.find())
        {
            tag = m.group(1);
        }

        // When there is no dot, lastIndexOf returns -1 and the whole string is kept.
        tag = tag.substring(tag.lastIndexOf('.') + 1);

        if (tag.length() > MAX_TAG_LENGTH)
        {
            return tag.substring(0, MAX_TAG_LENGTH);
        }

        return tag;
    }

    /**
     * A call with only a message binds to this overload rather than the varargs one, because Java
     * prefers the non-varargs method. The message goes on without format arguments.
     */
    public static void d(@NonNull String message)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            // A tree's level acts as a minimum. A WARN tree (3) skips this DEBUG call (1) because
            // 3 is greater than 1.
            if (tree.level.value <= Level.DEBUG.value)
            {
                tree.logger.d(tree.getTag(), message);
            }
        }
    }

    public static void e(@NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.ERROR.value)
            {
                tree.logger.e(tree.getTag(), message, args);
            }
        }
    }

    public static void i(@NonNull String message)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.INFO.value)
            {
                tree.logger.i(tree.getTag(), message);
            }
        }
    }

    /**
     * Set an explicit tag for the current thread on every tree. A tree uses it for its next
     * log message on the current thread and then removes it.
     */
    public static void tag(String tag)
    {
        // Trees added after this call do not get the tag. A tree that filters out the next call by
        // level keeps the tag until it next logs on this thread.
        synchronized (TREES)
        {
            for (Tree tree : TREES)
            {
                tree.explicitTag.set(tag);
            }
        }
    }

    public static void v(@NonNull Throwable e, @NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.VERBOSE.value)
            {
                tree.logger.v(tree.getTag(), e, message, args);
            }
        }
    }

    public static void w(@NonNull Throwable t)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.WARN.value)
            {
                tree.logger.w(tree.getTag(), t);
            }
        }
    }

    public static void wtf(@NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            // wtf shares the ERROR threshold, so any tree that logs errors also receives wtf
            // calls.
            if (tree.level.value <= Level.ERROR.value)
            {
                tree.logger.wtf(tree.getTag(), message, args);
            }
        }
    }

    public static void d(@NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.DEBUG.value)
            {
                tree.logger.d(tree.getTag(), message, args);
            }
        }
    }

    public static void e(Throwable e, @NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.ERROR.value)
            {
                tree.logger.e(tree.getTag(), e, message, args);
            }
        }
    }

    public static void i(@NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.INFO.value)
            {
                tree.logger.i(tree.getTag(), message, args);
            }
        }
    }

    public static void v(@NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.VERBOSE.value)
            {
                tree.logger.v(tree.getTag(), message, args);
            }
        }
    }

    public static void w(@NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.WARN.value)
            {
                tree.logger.w(tree.getTag(), message, args);
            }
        }
    }

    public static void wtf(Throwable e, @NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.ERROR.value)
            {
                tree.logger.wtf(tree.getTag(), e, message, args);
            }
        }
    }

    public static void e(Throwable e)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.ERROR.value)
            {
                tree.logger.e(tree.getTag(), e);
            }
        }
    }

    public static void v(@NonNull Throwable t)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.VERBOSE.value)
            {
                tree.logger.v(tree.getTag(), t);
            }
        }
    }

    public static void w(Throwable t, @NonNull String message)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.WARN.value)
            {
                tree.logger.w(tree.getTag(), t, message);
            }
        }
    }

    public static void wtf(Throwable t)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.ERROR.value)
            {
                tree.logger.wtf(tree.getTag(), t);
            }
        }
    }

    public static void w(Throwable t, @NonNull String message, Object... args)
    {
        if (TREES.isEmpty())
        {
            return;
        }

        for (Tree tree : TREES)
        {
            if (tree.level.value <= Level.WARN.value)
            {
                tree.logger.w(tree.getTag(), t, message, args);
            }
        }
    }

    public enum Level
    {
        VERBOSE(0),
        DEBUG(1),
        INFO(2),
        WARN(3),
        ERROR(4),
        NONE(1000); // Above every other level.

        /**
         * Numeric rank compared against each tree's level; higher means more severe.
         */
        private int value;

        Level(int value)
        {
            this.value = value;
        }
    }

    public static class Tree
    {
        /**
         * In the captured trace, frame 0 is getTag, frame 1 is the Plop logging method, and frame
         * 2 is that method's caller, whose class becomes the tag.
         */
        private static final int DEFAULT_CALL_STACK_INDEX = 2;

        private final Level level;
        private final Logger logger;
        private final int callStackIndex;
        /**
         * Per-thread, so a tag set on one thread never labels messages logged from another.
         * Package-private so Plop.tag can set it directly.
         */
        final ThreadLocal<String> explicitTag = new ThreadLocal<>();

        public Tree(@NonNull Level level, @NonNull Logger logger)
        {
            this(level, logger, DEFAULT_CALL_STACK_INDEX);
        }

        /**
         * @param callStackIndex index of the current stack trace, used for the caller's class
         *                       name.
         */
        public Tree(@NonNull Level level, @NonNull Logger logger, int callStackIndex)
        {
            this.logger = logger;
            this.level = level;
            this.callStackIndex = callStackIndex;
        }

        /**
         * Runs only for trees that passed the level check. A stack trace is captured only when no
         * explicit tag is waiting.
         */
        public String getTag()
        {
            String tag = explicitTag.get();
            if (tag != null)
            {
                explicitTag.remove();
                return tag;
            }

            // The Throwable records the stack at this point, which is why callStackIndex counts
            // frames from getTag itself.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            // A trace shorter than the index cannot hold the caller's frame, so a tag cannot be
            // derived.
            if (stackTrace.length <= callStackIndex)
            {
                throw new IllegalStateException(
                        "Synthetic stacktrace didn't have enough elements: are you using proguard?");
            }

            return createStackElementTag(stackTrace[callStackIndex]);
        }
    }
}
