// Stands in for Minecraft's level: keeps the entities added to it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;

public class Level {
    public final List<ItemEntity> entities = new ArrayList<>();

    public boolean addFreshEntity(ItemEntity entity) {
        return entities.add(entity);
    }
}
