/*
 * Result of parsing a spec: byName is true only for "#resolverClass:", and name is null when there
 * is no prefix.
 */
package com.galratec.relativeui.drawables;

 class ResolverSpec {
    String args;
    boolean byName;
    String name;

    public ResolverSpec(final boolean byName, final String name, final String args) {
        this.byName = byName;
        this.name = name;
        this.args = args;
    }
}
