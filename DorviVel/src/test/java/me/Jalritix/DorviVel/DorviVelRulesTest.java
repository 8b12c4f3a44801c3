/*
 * Runs the plugin through scripted sessions and checks the rules it enforces: who may get the
 * recipe book or use /bbq how, that only a slab over fire cooks, that bigger stacks take longer,
 * that salmon stays apart from plain fish, how recipe files that are off, broken or edited are
 * handled, and that melting starts off. Each test hands a script to run and checks the returned
 * text with assertInOrder, count and contains.
 */
package me.Jalritix.DorviVel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The permissions, what makes a grill, the factor for more items, and recipe files that are off, broken or edited.
 */
class DorviVelRulesTest extends PluginRun {

	@Test
	void theRecipeBookNeedsOpOrBbqRecipebookAndNoBbqDeny() throws Exception {
		// Walks the book branch of the executor: refused without permission, granted by
		// bbq.recipebook, granted to an op after that permission is removed, then refused to the
		// op once bbq.deny is set, since this branch has no op exception. The two grants give two
		// book entries.
		String out = run("/bbq recipes", "perm bbq.recipebook true", "/bbq recipe", "perm bbq.recipebook false", "op", "/bbq recipes",
				"perm bbq.deny true", "/bbq recipes", "inv");
		assertInOrder(out, "You're not permitted to see the recipes :(", "Here's the magic recipe book!", "Here's the magic recipe book!",
				"You're not permitted to use DorviVel :(");
		assertEquals(2, count(out, "inventory: 1 WRITTEN_BOOK"));
	}

	@Test
	void bbqHowRefusesANonOpWithBbqDenyAndExtraArgumentsAndTheConsoleGetsNoReply() throws Exception {
		// The op passes "how" despite bbq.deny, "how now" has two arguments and falls to the
		// invalid-command message, and the console gets nothing because the executor returns at
		// once for non-players.
		String out = run("perm bbq.deny true", "/bbq how", "op", "/bbq how", "/bbq how now", "console bbq");
		assertInOrder(out, "You're not permitted to use DorviVel :(", "Please ask an admin for the permission",
				"DorviVel allows you to cook on cool BBQ grills", "This is not a valid command");
		assertFalse(out.contains("console received"), out);
	}

	@Test
	void aNonOpWithBbqDenyCannotCook() throws Exception {
		// Tries both dropping and right-clicking; after 22 seconds, past pork's 20, both stacks
		// are still raw.
		String out = run(GRILL, "perm bbq.deny true", "give PORK 2", "drop 0 65 0", "give PORK 2", "click 0 65 0", "wait 22", "items", "inv");
		assertInOrder(out, "item: 2 PORK:0 at 0.5 65.5 0.5", "hand: 2 PORK:0");
		assertFalse(out.contains("GRILLED_PORK") || out.contains("grilled now"), out);
	}

	@Test
	void onlyASlabOverFireCooksAndAnEmptyHandDoesNothing() throws Exception {
		// A slab with no fire at 3 65 3 and stone over fire at 6 65 6 both leave the pork raw, and
		// clicking the grill with an empty hand adds nothing, so exactly two items remain.
		String out = run(GRILL, "set 3 65 3 STEP", "set 6 64 6 FIRE", "set 6 65 6 STONE", "give PORK", "click 3 65 3", "drop 3 65 3",
				"click 0 65 0", "give PORK", "drop 6 65 6", "wait 22", "items");
		assertInOrder(out, "item: 1 PORK:0 lore [BBQ-Item 0] at 3.5 65.5 3.5", "item: 1 PORK:0 lore [BBQ-Item 1] at 6.5 66.0 6.5");
		assertEquals(2, count(out, "item: "));
		assertFalse(out.contains("grilled now"), out);
	}

	@Test
	void moreItemsTakeLonger() throws Exception {
		// The asserted timings put 11 pork at 50 seconds and 33 pork at 110, that is pork's 20
		// plus 30 and plus 90, the Factor 2 and Factor 3 values in config.yml.
		String out = run(GRILL, "set 3 64 3 FIRE", "set 3 65 3 STEP", "give PORK 11", "drop 0 65 0", "give PORK 33", "drop 3 65 3", "wait 50",
				"items", "wait 1", "items", "wait 59", "items", "wait 1", "items");
		assertEquals(1, count(out, "item: 11 PORK"));
		assertEquals(3, count(out, "item: 33 PORK"));
		assertEquals(1, count(out, "item: 33 GRILLED_PORK"));
	}

	@Test
	void salmonStaysApartFromPlainFish() throws Exception {
		// Data value 1 selects the salmon recipe, and 51 seconds passes its 50.
		assertInOrder(run(GRILL, "give RAW_FISH:1 2", "drop 0 65 0", "wait 51", "items"), "A rose-coulored fresh salmon", "Your salmon is ready...",
				"item: 2 COOKED_FISH:1 at 0.5 65.5 0.5");
	}

	@Test
	void recipeFilesThatAreOffOrBrokenAreSkippedEditsAreKeptAndDeletedDefaultsComeBack() throws Exception {
		// Stopping first leaves the default files on disk so they can be edited before the next
		// start.
		run("stop");
		write("Recipes/Cooked Pork.yml", read("Recipes/Cooked Pork.yml").replace("Activated: true", "Activated: false"));
		Files.delete(data("Recipes/Bread.yml"));
		write("Recipes/Broken.yml", "DorviVelRecipe: [unclosed");
		write("Recipes/Unfinished.yml", "DorviVelRecipe:\n  Activated: true\n");
		// On this start Bread.yml is written again, because only missing default files are
		// created.
		String out = run("op", "/bbq recipes", "inv");
		assertTrue(out.contains("Broken.yml"), out);
		// This file has no materials, so it hits the missing-material exception and is reported by
		// name.
		assertTrue(out.contains("Could not load recipe Unfinished.yml"), out);
		assertTrue(out.contains("Olive bread") && !out.contains("Classic cooked pork"), out);
		// Eight recipe pages instead of nine, because pork is turned off and Unfinished.yml fails
		// to load.
		assertEquals(8, count(out, "seconds For more than one..."));
		assertTrue(read("Recipes/Cooked Pork.yml").contains("Activated: false"));
	}

	@Test
	void meltingIsOffByDefault() throws Exception {
		// Iron ore stays raw past its 60-second time because melting is off by default.
		assertTrue(run(GRILL, "give IRON_ORE", "drop 0 65 0", "wait 61", "items").contains("item: 1 IRON_ORE:0 at 0.5 65.5 0.5"));
	}
}
