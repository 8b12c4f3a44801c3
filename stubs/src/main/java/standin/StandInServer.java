/*
 * Stand-in for the Bukkit server that loads a plugin: no Minecraft server, only its part towards the plugin. It loads
 * one plugin from a jar or a classes folder, holds one world, one player and the game's furnace recipes, runs the tick
 * scheduler, and takes the player's actions as typed lines; the README lists them.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	// the game's furnace recipes among the materials named here: source, then result
	private static final String FURNACE = "PORK GRILLED_PORK RAW_BEEF COOKED_BEEF RAW_CHICKEN COOKED_CHICKEN RAW_FISH COOKED_FISH"
			+ " RAW_FISH:1 COOKED_FISH:1 POTATO_ITEM BAKED_POTATO MUTTON COOKED_MUTTON RABBIT COOKED_RABBIT IRON_ORE IRON_INGOT"
			+ " GOLD_ORE GOLD_INGOT COBBLESTONE STONE SAND GLASS CLAY_BALL CLAY_BRICK NETHERRACK NETHER_BRICK_ITEM LOG COAL:1"
			+ " CLAY HARD_CLAY CACTUS INK_SACK:2 SMOOTH_BRICK SMOOTH_BRICK:2 SPONGE:1 SPONGE";

	private final File folder;
	private final World world = new World();
	private final Player player = new Player(world);
	private final CommandSender console = message -> System.out.println("console received: " + ChatColor.stripColor(message));
	private final PluginManager pluginManager = new PluginManager();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	// each task's next tick and its period, 0 for a task that runs once
	private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<BukkitRunnable, long[]>();
	private long tick;
	private JavaPlugin plugin;

	/**
	 * A server whose folder holds plugins/ with each plugin's data.
	 */
	public StandInServer(File folder) {
		this.folder = folder;
		String[] furnace = FURNACE.split(" ");
		for (int i = 0; i < furnace.length; i += 2)
			recipes.add(new FurnaceRecipe(stack(furnace[i + 1], 1), stack(furnace[i], 1)));
		Bukkit.setServer(this);
	}

	/**
	 * Runs the plugin jar or classes folder named by the first argument in the current folder, with the player's
	 * actions read from standard input.
	 */
	public static void main(String[] args) throws Exception {
		new StandInServer(new File(".")).run(new File(args[0]), new BufferedReader(new InputStreamReader(System.in)));
	}

	/**
	 * Enables the plugin, takes one action a line until "stop" or the end of the input, then disables it.
	 */
	public void run(File pluginFile, BufferedReader input) throws Exception {
		try (URLClassLoader loader = new PluginClassLoader(pluginFile)) {
			PluginDescriptionFile description;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				description = new PluginDescriptionFile(new Yaml().<Map<String, Object>>load(in));
			}
			plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
			plugin.init(description, new File(folder, "plugins/" + description.getName()));
			plugin.onEnable();
			for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
				try {
					act(line.trim().split(" +"));
				} catch (RuntimeException e) {
					System.out.println("cannot do \"" + line + "\": " + e);
				}
			}
			plugin.onDisable();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<Recipe> getRecipes() {
		return recipes;
	}

	public void schedule(BukkitRunnable task, long delay, long period) {
		tasks.put(task, new long[] { tick + delay, period });
	}

	public void cancel(BukkitRunnable task) {
		tasks.remove(task);
	}

	private void act(String[] words) {
		switch (words[0]) {
		case "":
			break;
		case "op":
		case "deop":
			player.setOp(words[0].equals("op"));
			break;
		case "perm":
			player.setPermission(words[1], Boolean.parseBoolean(words[2]));
			break;
		case "sneak":
			player.setSneaking(Boolean.parseBoolean(words[1]));
			break;
		case "give":
			player.setItemInHand(stack(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1));
			break;
		case "set":
			block(words).setType(Material.valueOf(words[4]));
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), block(words)));
			break;
		case "drop":
			drop(block(words));
			break;
		case "wait":
			for (int i = Integer.parseInt(words[1]) * 20; i > 0; i--)
				tick();
			break;
		case "pickup":
			for (Item item : new ArrayList<Item>(world.getItems()))
				if (item.getPickupDelay() <= 0) {
					pluginManager.callEvent(new PlayerPickupItemEvent(item));
					if (player.getInventory().addItem(item.getItemStack()).isEmpty())
						item.remove();
				}
			break;
		case "inv":
			System.out.println("hand: " + describe(player.getItemInHand()));
			for (ItemStack stack : player.getInventory().getContents())
				System.out.println("inventory: " + describe(stack));
			break;
		case "items":
			for (Item item : world.getItems())
				System.out.println("item: " + describe(item.getItemStack()) + " at " + item.getLocation());
			break;
		case "furnace":
			for (Recipe recipe : recipes)
				System.out.println("furnace: " + describe(((FurnaceRecipe) recipe).getInput()) + " -> " + describe(recipe.getResult()));
			break;
		case "console":
			command(console, words[1], Arrays.copyOfRange(words, 2, words.length));
			break;
		default:
			if (!words[0].startsWith("/"))
				throw new IllegalArgumentException("no such action");
			command(player, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		Command command = plugin.getCommand(label);
		if (command == null)
			System.out.println("Unknown command: " + label);
		else
			command.execute(sender, label, args);
	}

	/**
	 * The player throws the stack in hand so that it lands on the block: it spawns just above it.
	 */
	private void drop(Block block) {
		ItemStack hand = player.getItemInHand();
		if (hand == null)
			return;
		Item item = world.dropItem(block.getLocation().add(0.5, 1.2, 0.5), hand);
		item.setPickupDelay(40);
		player.setItemInHand(null);
		pluginManager.callEvent(new PlayerDropItemEvent(player, item));
	}

	/**
	 * Runs the tasks that are due, then moves the items.
	 */
	private void tick() {
		tick++;
		for (Map.Entry<BukkitRunnable, long[]> task : new ArrayList<Map.Entry<BukkitRunnable, long[]>>(tasks.entrySet())) {
			long[] plan = task.getValue();
			if (plan[0] == tick) {
				if (plan[1] > 0)
					plan[0] += plan[1];
				else
					tasks.remove(task.getKey());
				task.getKey().run();
			}
		}
		for (Item item : new ArrayList<Item>(world.getItems()))
			item.tick();
	}

	private Block block(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	/**
	 * A stack from MATERIAL or MATERIAL:data.
	 */
	private static ItemStack stack(String spec, int amount) {
		String[] parts = spec.split(":");
		return new ItemStack(Material.valueOf(parts[0]), amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}

	private static String describe(ItemStack stack) {
		if (stack == null)
			return "empty";
		ItemMeta meta = stack.getItemMeta();
		String text = stack.getAmount() + " " + stack.getType() + ":" + stack.getDurability();
		if (meta.getDisplayName() != null)
			text += " \"" + meta.getDisplayName() + "\"";
		if (meta.hasLore())
			text += " lore " + meta.getLore();
		if (meta instanceof BookMeta) {
			text += " by " + ((BookMeta) meta).getAuthor();
			for (String page : ((BookMeta) meta).getPages())
				text += "\n  page: " + ChatColor.stripColor(page).replaceAll("\\s+", " ").trim();
		}
		return ChatColor.stripColor(text);
	}

	/**
	 * Looks for a class in the plugin before its parent, so that each start gets the plugin's classes afresh.
	 */
	private static class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(File pluginFile) throws Exception {
			super(new URL[] { pluginFile.toURI().toURL() }, StandInServer.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null)
					return loaded;
				try {
					return findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		}
	}
}
