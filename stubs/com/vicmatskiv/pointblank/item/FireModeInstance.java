// Stands in for the gun mod's fire mode of a gun.
package com.vicmatskiv.pointblank.item;

public class FireModeInstance {
}
