// Stand-in for the Bukkit API: a furnace recipe, which smelts its source into its result.
package org.bukkit.inventory;

public class FurnaceRecipe implements Recipe {
	private final ItemStack result, source;

	public FurnaceRecipe(ItemStack result, ItemStack source) {
		this.result = result;
		this.source = source;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}

	public ItemStack getInput() {
		return source.clone();
	}
}
