/*
 * Plop tree that passes only WARN and ERROR calls to a LogcatLogger.
 */
package com.solraria.kaas.logging;

import androidx.annotation.Keep;

@Keep
public class ProductionTree extends Plop.Tree
{
    public ProductionTree()
    {
        super(Plop.Level.WARN, new LogcatLogger());
    }
}
