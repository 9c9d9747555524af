/*
 * Plain holder pairing an int shot count with a double delay, both public and mutable.
 */
package net.rensaria.shotsfired;

public class BurstData {
    public int shotCount;
    public double delay;

    public BurstData(int shotCount, double delay) {
        this.shotCount = shotCount;
        this.delay = delay;
    }
}
