// Stands in for Minecraft's registries: only the item registry, ids to items.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    public static class ItemRegistry {
        private final Map<ResourceLocation, Item> items = new HashMap<>();
        private final Map<Item, ResourceLocation> keys = new HashMap<>();

        /**
         * Re-registering an id overwrites it here, where Minecraft's registries throw on a
         * duplicate key.
         */
        public void register(ResourceLocation id, Item item) {
            items.put(id, item);
            keys.put(item, id);
        }

        public Item get(ResourceLocation id) {
            return items.getOrDefault(id, Items.AIR);
        }

        public ResourceLocation getKey(Item item) {
            return keys.getOrDefault(item, new ResourceLocation("minecraft", "air"));
        }
    }
}
