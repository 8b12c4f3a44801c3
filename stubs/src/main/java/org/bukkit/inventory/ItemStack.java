// Stand-in for the Bukkit API: a stack of one material with a data value, an amount and its meta.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final short durability;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * The data value, such as 1 for salmon on RAW_FISH.
	 */
	public short getDurability() {
		return durability;
	}

	/**
	 * A copy of the meta: changes reach the stack only through setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		if (meta != null)
			return meta.clone();
		return type == Material.WRITTEN_BOOK ? new BookMeta() : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	/**
	 * The form a configuration file stores: the class, the type, and the data value and amount where they are not
	 * 0 and 1.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("==", ItemStack.class.getName());
		map.put("type", type.name());
		if (durability != 0)
			map.put("damage", (int) durability);
		if (amount != 1)
			map.put("amount", amount);
		return map;
	}

	public static ItemStack deserialize(Map<?, ?> map) {
		Object damage = map.get("damage"), amount = map.get("amount");
		return new ItemStack(Material.valueOf((String) map.get("type")), amount == null ? 1 : ((Number) amount).intValue(),
				damage == null ? 0 : ((Number) damage).shortValue());
	}
}
