/*
 * Immutable pair read from the slabs table in position order. DataHelper.slabCost never reads the
 * first slab's getSlabKl(), because each slab's limit comes from the slab after it.
 */
package com.ixnerex.smartrhomes.models;

/**
 * One tariff slab of an apartment. Slabs are used in order: slab i charges its price for at most
 * the next slab's getSlabKl() kilolitres, and the last slab charges whatever is left.
 */
public class Slabs {
    private double slabKl;
    private double slabPrice;

    public Slabs(double slabKl, double slabPrice) {
        this.slabKl = slabKl;
        this.slabPrice = slabPrice;
    }

    public double getSlabKl() {
        return slabKl;
    }

    public double getSlabPrice() {
        return slabPrice;
    }
}
