package net.rensaria.shotsfired;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

// The casing item id a gun drops and the chance, a percentage, that it does.
public class DropData {
    public String item;
    /**
     * A percentage: 100 drops a casing on every shot in the tests, and 0 drops none.
     */
    public float chance;

    public DropData(String item, float chance) {
        this.item = item;
        this.chance = chance;
    }

    // Items.AIR, so that nothing drops, when the id is missing, malformed or unknown.
    public Item resolveItem() {
        // Gson leaves item null for an entry with no "item" key, and that entry also resolves to
        // air.
        ResourceLocation id = item == null ? null : ResourceLocation.tryParse(item);
        return id == null ? Items.AIR : BuiltInRegistries.ITEM.get(id);
    }
}
