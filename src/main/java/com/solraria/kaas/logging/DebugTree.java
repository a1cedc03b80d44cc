/*
 * Plop tree that passes every level, VERBOSE upward, to a LogcatLogger.
 */
package com.solraria.kaas.logging;

import androidx.annotation.Keep;

@Keep
public class DebugTree extends Plop.Tree
{
    public DebugTree()
    {
        super(Plop.Level.VERBOSE, new LogcatLogger());
    }
}
