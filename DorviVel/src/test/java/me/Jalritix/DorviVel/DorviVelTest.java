/*
 * Runs the plugin through scripted sessions and checks its everyday behaviour: the files it writes
 * on start, the info, how-to and book replies, cooking on the grill by dropping or clicking, the
 * BBQ lore on thrown items, the config switches for melting and furnaces, and a recipe file
 * written by hand.
 */
package me.Jalritix.DorviVel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * What the plugin does: its start and stop, its commands, the grill, its settings and recipe files.
 */
class DorviVelTest extends PluginRun {

	@Test
	void startWritesTheDefaultsAndStopDisables() throws Exception {
		String out = run("stop");
		String config = read("config.yml");
		for (String line : new String[] { "Enable Food Cooking: true", "Enable Ore Melting: false", "Disable Furnaces [FOOD]: false",
				"Disable Furnaces [ORES]: false", "Factor 1: 10", "Factor 2: 30", "Factor 3: 90" })
			assertTrue(config.contains(line), config);
		// Twenty files, one per DEFAULT_RECIPES entry, including the melting ones, because default
		// files are written whatever types are enabled.
		assertEquals(20, data("Recipes").toFile().list().length);
		assertInOrder(out, "optimized for minecraft version 1.8 !", "[DorviVel] Plugin deactivated!");
	}

	@Test
	void bbqPrintsTheInfo() throws Exception {
		assertInOrder(run("/bbq"), "[BBQ] DorviVel Plugin Info:", "Plugin created by", "Use /bbq how for further information",
				"Use /bbq recipes for a recipe book", "Contact me on bukkit or spigot for help!");
	}

	@Test
	void bbqHowExplainsTheGrill() throws Exception {
		assertInOrder(run("/barbeque how"), "DorviVel allows you to cook on cool BBQ grills", "instead of using furnaces!",
				"A BBQ grill consists of a half-slab and fire under it", "with the q-button", "or right-click the grill");
	}

	@Test
	void bbqRecipesHandsOutTheBook() throws Exception {
		String out = run("op", "/bbq recipes", "inv");
		assertInOrder(out, "Here's the magic recipe book!", "inventory: 1 WRITTEN_BOOK:0 \"BBQ Recipes\" by DorviVel",
				"page: BBQ Recipes Meat & Vegetables", "page: BBQ Recipes Ores & Stones", "page: BBQ melting is disabled on this server! Sorry :(",
				"page: More to come soon...");
		// Thirteen pages: the food title, 9 cooking recipes, the ores title, the melting-disabled
		// notice and the closing page.
		assertEquals(13, count(out, "page: "));
		assertEquals(9, count(out, "seconds For more than one..."));
	}

	@Test
	void anUnknownArgumentIsNotAValidCommand() throws Exception {
		// A single unknown argument matches no branch and falls through to the invalid-command
		// message.
		assertTrue(run("/bbq grill").contains("This is not a valid command. View /barbeque for help!"));
	}

	@Test
	void droppedFoodCooksAfterItsTimeWithTheFactorForItsAmount() throws Exception {
		// Five pork are still raw at 30 seconds and cooked at 31, which is pork's 20 plus the
		// Factor 1 value of 10.
		String out = run(GRILL, "give PORK 5", "drop 0 65 0", "wait 30", "items", "wait 1", "items");
		assertInOrder(out, "Your pork is beeing grilled now...", "item: 5 PORK:0", "Your pork should be fine now!", "effect EXTINGUISH",
				"item: 5 GRILLED_PORK:0 at 0.5 65.5 0.5");
		assertEquals(2, count(out, "item: "));
	}

	@Test
	void aRightClickPutsOneItemOnTheGrillAndSneakingTheWholeStack() throws Exception {
		// A plain right-click moves one pork and a sneaking click moves the rest of the stack, and
		// both lots cook after 21 seconds.
		String out = run(GRILL, "give PORK 3", "click 0 65 0", "inv", "sneak true", "click 0 65 0", "inv", "wait 21", "items");
		assertInOrder(out, "hand: 2 PORK:0", "hand: empty", "item: 1 GRILLED_PORK:0", "item: 2 GRILLED_PORK:0");
	}

	@Test
	void thrownFoodGetsABbqLoreThatPickingItUpRemoves() throws Exception {
		// Beef dropped on plain stone, not a grill, still gets the lore, and the later inventory
		// check shows the pickup removed it.
		String out = run("set 5 64 5 STONE", "give RAW_BEEF 2", "drop 5 64 5", "wait 2", "items", "pickup", "inv");
		assertInOrder(out, "item: 2 RAW_BEEF:0 lore [BBQ-Item 0] at 5.5 65.0 5.5", "inventory: 2 RAW_BEEF:0");
		assertFalse(out.contains("inventory: 2 RAW_BEEF:0 lore"), out);
	}

	@Test
	void oreMeltsWhenMeltingIsTurnedOn() throws Exception {
		write("config.yml", "DorviVel:\n  Main:\n    Enable Ore Melting: true\n");
		// Only the melting key is written here, and 61 seconds passes iron's 60.
		assertTrue(run(GRILL, "give IRON_ORE 2", "drop 0 65 0", "wait 61", "items").contains("item: 2 IRON_INGOT:0 at 0.5 65.5 0.5"));
	}

	@Test
	void disablingFurnacesForFoodRemovesTheFurnaceRecipesOfItsProducts() throws Exception {
		write("config.yml", "DorviVel:\n  Main:\n    Disable Furnaces [FOOD]: true\n");
		String out = run("furnace");
		// Iron ingot is not a COOK product, so its furnace recipe stays.
		for (String product : new String[] { "GRILLED_PORK", "COOKED_BEEF", "COOKED_FISH", "BAKED_POTATO", "COOKED_RABBIT" })
			assertFalse(out.contains(product), out);
		assertTrue(out.contains("furnace: 1 IRON_ORE:0 -> 1 IRON_INGOT:0"), out);
	}

	@Test
	void aRecipeFileWrittenByHandCooksItsEductIntoItsProduct() throws Exception {
		// The file has no Recipe Type key, no educt message and no recipe-book keys, and the test
		// shows it still loads and cooks. Damage 1 on COAL gives COAL:1, and 6 seconds passes the
		// 5-second time.
		String stack = "\n    ==: org.bukkit.inventory.ItemStack\n    type: ";
		write("Recipes/Toast.yml", "DorviVelRecipe:\n  Activated: true\n  Educt Material:" + stack + "BREAD\n  Product Material:" + stack
				+ "COAL\n    damage: 1\n  Cooking Time: 5\n  Product Message: Burnt toast!\n");
		assertInOrder(run(GRILL, "give BREAD", "drop 0 65 0", "wait 6", "items"), "Burnt toast!", "item: 1 COAL:1 at 0.5 65.5 0.5");
	}
}
