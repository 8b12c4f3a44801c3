package DorviVel.Listener;

import java.util.ArrayList;
import java.util.List;

import me.Jalritix.DorviVel.DorviVelConfigurationManager;
import me.Jalritix.DorviVel.DorviVelRecipe;
import me.Jalritix.DorviVel.DorviVel;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Turns recipe items into cooked products. An eligible item is dropped or clicked onto a slab that
 * sits directly above fire, a precooking task checks it once per second, and a cooking task then
 * swaps it for the product.
 */
public class DorviVelCookListener implements Listener {

	private List<DorviVelRecipe> recipes;
	private int factor1, factor2, factor3;
	//avoids every item to have the same lore
	private int antiStackCounter=0;
	
	
	/**
	 * Registration happens here, so every new instance adds another set of handlers to the plugin
	 * manager.
	 */
	public DorviVelCookListener () {
		Bukkit.getPluginManager().registerEvents(this, DorviVel.getPlugin());
		initialize();
	}
	
	/**
	 * Replaces the recipe list with an empty one, so addRecipes must be called after this or
	 * earlier recipes are lost. The factor keys read as 0 when missing from the config.
	 */
	public void initialize () {
		this.recipes=new ArrayList<DorviVelRecipe>();
		
		//Load the factor values for cooking multiple items
		this.factor1=DorviVelConfigurationManager.CONFIG.getInt("DorviVel.Main.Multiple Items.Factor 1");
		this.factor2=DorviVelConfigurationManager.CONFIG.getInt("DorviVel.Main.Multiple Items.Factor 2");
		this.factor3=DorviVelConfigurationManager.CONFIG.getInt("DorviVel.Main.Multiple Items.Factor 3");
	}
	
	/**
	 * Appends without checking for duplicates. Since findRecipe stops at the first match, an
	 * earlier added recipe shadows a later one with the same educt.
	 */
	public void addRecipes (List<DorviVelRecipe> list) {
		recipes.addAll(list);
	}
	
	/**
	 * Finds the according DorviVelRecipe concerning the given ItemStack.
	 * If no fitting DorviVelRecipe was found, null is returned
	 * 
	 * @param stack The ItemStack you want to get the DorviVelRecipe for
	 * @return Returns the DorviVelRecipe for the given ItemStack
	 */
	public DorviVelRecipe findRecipe (ItemStack stack) {
		// Matches on material and durability only; amount, lore and other meta are ignored. This
		// is why the lore set on drop does not stop a match.
		DorviVelRecipe finalRecipe=null;
		Material type=stack.getType();
		short durability=stack.getDurability();
		
		for (DorviVelRecipe searchRecipe : recipes) {
			if (searchRecipe.getEductItemStack().getType()==type) {
				if (searchRecipe.getEductItemStack().getDurability()==durability) {
					finalRecipe=searchRecipe;
					break;
				}
			}
		}
		return finalRecipe;
		
	}
	
	/**
	 * Listens to PlayerDropItemEvents and reacts if the dropped items
	 * has a corresponding DorviVelRecipe
	 * @param e
	 */
	@EventHandler
	public void onPlayerDropItem (PlayerDropItemEvent e) {
		
		//Get Item and ItemStack from the PlayerDropItemevent
		//avoid stacking problems by immediatly setting the lore in order to distinct
		//between every item that can be cooked
		Item drop=e.getItemDrop();
		ItemStack dropStack=drop.getItemStack();
		DorviVelRecipe recipe=findRecipe(dropStack);
		
		//if the DorviVelRecipe is not null, the Item is eligible for cooking
		if(recipe!=null) {
			
			Player player=e.getPlayer();
			//Check if player has deny permission
			if(!player.isOp() && player.hasPermission("bbq.deny")) {
				return;
			}
			ItemMeta meta=dropStack.getItemMeta();
			List<String> lore=new ArrayList<String>();
			
			//set a unique lore to avoid stacking with other dropped items of the same type
			lore.add("BBQ-Item "+antiStackCounter);
			antiStackCounter++;
			meta.setLore(lore);
			// getItemMeta hands out a copy, so the changed meta has to be written back to the
			// stack.
			drop.getItemStack().setItemMeta(meta);
		
			// This constructor leaves amount at 0, so the precooking task takes the stack size
			// only once the item has landed.
			BukkitRunnable precookingRunnable=new PrecookingRunnable(drop, recipe, player);
			precookingRunnable.runTaskTimer(DorviVel.getPlugin(), 20, 20);
		}
	}
	
	/**
	 * Listens to PlayerInteractEvents and reacts if the Player
	 * clicks on a SINGLE_SLAB, which is above a FIRE block
	 * 
	 * @param e
	 */
	@EventHandler
	public void onPlayerClickOnGrill (PlayerInteractEvent e) {
		if (e.getAction()==Action.RIGHT_CLICK_BLOCK) {
			if(e.getItem()!=null) {
				if(e.getClickedBlock().getType()==Material.STEP) {
					if (e.getClickedBlock().getRelative(0, -1, 0).getType()==Material.FIRE) {
						
						DorviVelRecipe recipe=findRecipe(e.getItem());
						if (recipe!=null) {	
							
							//stop interaction
							e.setUseItemInHand(Event.Result.DENY);
							e.setUseInteractedBlock(Event.Result.DENY);
							
							Player player=e.getPlayer();
							
							//Check if the player has bbq.deny permission
							if(!player.isOp() && player.hasPermission("bbq.deny")) {
								return;
							}
							
							Location grillDropLocation=e.getClickedBlock().getLocation();
							Item item;
							
							//add location for drop vector
							grillDropLocation.add(0.5, 0.8, 0.5);
							
							//drop all the items in the player's hand if sneaking
							//else drop a single item
							if (player.isSneaking()) {
								ItemStack cookingStack=player.getItemInHand();
								item=player.getWorld().dropItem(grillDropLocation, cookingStack);
								//set velocity of the item and remove the item from player's hand
								item.setVelocity(new Vector(0,0.1,0));
								// Sneaking hands over the whole stack at once and empties the
								// hand.
								player.setItemInHand(new ItemStack(Material.AIR));
								
							} else {
								ItemStack handStack=player.getItemInHand();
								ItemStack cookingStack=handStack.clone();
								cookingStack.setAmount(1);
								item=player.getWorld().dropItem(grillDropLocation, cookingStack);
								//set velocity of the item and remove one item from player's hand
								item.setVelocity(new Vector(0,0.1,0));
								handStack.setAmount(handStack.getAmount()-1);
								player.setItemInHand(handStack);
							}
							
							//set PickupDelay for 40 ticks or 2 seconds so that it won't be taken
							//up right away
							item.setPickupDelay(40);
							
							//create a runnable with the item drop and send the runnable
							//to the scheduler. The task will run every second, which is 20 ticks
							BukkitRunnable precookingRunnable=new PrecookingRunnable(item, recipe, item.getItemStack().getAmount(), player);
							precookingRunnable.runTaskTimer(DorviVel.getPlugin(), 20, 20);
							
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Removes the BBQ lore line again so that picked up items
	 * can stack with other items of the same type
	 * 
	 * @param e
	 */
	@EventHandler
	public void onPlayerPickupItem (PlayerPickupItemEvent e) {
		ItemStack stack=e.getItem().getItemStack();
		ItemMeta meta=stack.getItemMeta();
		if(meta.hasLore()) {
			// Only the first lore line is checked, and the whole lore list is cleared so the item
			// stacks with ordinary items again.
			if(meta.getLore().get(0).contains("BBQ-Item")) {	
				meta.setLore(new ArrayList<String>());
				stack.setItemMeta(meta);
			}
		}
	}
	
	/**
	 * This class is responsible for calling the CookingRunnable
	 * for a certain item. It waits until the item is on the ground
	 * (or a few seconds have passed), checks whether it lies on a grill,
	 * sets a pickup delay so it won't be picked up while cooking
	 * and starts the CookingRunnable after the cooking time
	 */
	public class PrecookingRunnable extends BukkitRunnable {
		
		/**
		 * Counts the runs in which the item was still airborne. With a 20 tick start delay and
		 * period, runs happen at ticks 20, 40, 60 and 80, so the check proceeds after at most 4
		 * seconds even if the item never settles.
		 */
		private int counter;
		private Item item;
		private DorviVelRecipe recipe;
		private int amount;
		private Player player;
		
		public PrecookingRunnable (Item item, DorviVelRecipe recipe, Player player) {
			this.item=item;
			this.recipe=recipe;
			this.player=player;
		}
		
		//Used for multiple cooking
		public PrecookingRunnable (Item item, DorviVelRecipe recipe, int amount, Player
				player) 
		{
			this.item=item;
			this.recipe=recipe;
			this.player=player;
			this.amount=amount;
		}

		@Override
		public void run() {
			if(item.isOnGround() || counter>=3) {
				
				//Check if the Item is on a slab, which is above a fire block
				if(item.getLocation().getBlock().getType()==Material.STEP) {
					if(item.getLocation().getBlock().getRelative(0, -1, 0).getType()==Material.FIRE){
						// 0 means the task came from a plain drop rather than a grill click.
						if(amount==0) {
							this.amount=item.getItemStack().getAmount();
						}
						
						// Get the cooking time in seconds from the DorviVel Recipe
	                    int cookingTime = recipe.getCookingTime();
	                    // more items take longer: 4 to 10 items +Factor 1, 11 to 32 +Factor 2, 33 to 64 +Factor 3
	                    if (amount >= 33) {
	                        cookingTime += factor3;
	                    } else if (amount >= 11) {
	                        cookingTime += factor2;
	                    } else if (amount >= 4) {
	                        cookingTime += factor1;
	                    }
	                    
	                    // Get the message to be displayed to the Player
	                    String eductMessage = recipe.getEductMessage();
	                    // Prevent pickup of the item until the cookingRunnable has finished
	                    item.setPickupDelay(cookingTime * 25);
						
	                    //send educt message
	                    if (eductMessage != null) {
	                        if (eductMessage.length() > 0) {
	                            player.sendMessage(DorviVel.BBQ + eductMessage);
	                        }
	                    }
	                    
	                    //create cook runnable and schedule it after the cooking time
	                    BukkitRunnable cooking=new CookingRunnable(item, recipe,amount, player);
	                    // cookingTime is in seconds; 20 ticks make one second.
	                    cooking.runTaskLater(DorviVel.getPlugin(), cookingTime*20);
					}
				}
				// Runs once the check has been made, whether or not cooking started, so each item
				// is evaluated only once.
				cancel();
			} else
				counter++;
		}
	
	}
	
	/***
	 * This Class cooks a specific amount of items by removing the educt items
	 * and adding the product items.
	 *
	 */
	public class CookingRunnable extends BukkitRunnable {
		
		private Item item;
		private int amount;
		private DorviVelRecipe recipe;
		private Player player;

		public CookingRunnable (Item item, DorviVelRecipe recipe, int amount, Player player) {
			this.item=item;
			this.amount=amount;
			this.recipe=recipe;
			this.player=player;
		}
		
		@Override
		public void run() {
			// An educt that is gone, burnt or picked up, gives no product.
			if (item.isDead()) return;

            // Get message to be displayed to the Player
            String productMessage = recipe.getProductMessage();
            // Display if it's not null
            if (productMessage != null) {
                        if (productMessage.length() > 0) {
                        	player.sendMessage(DorviVel.BBQ + productMessage);
                        }
            }
            
            //get world for dropping item
            World world = item.getWorld();
            
            //get ItemStack with different amount for dropping item
            ItemStack productStack=recipe.getProductItemStack().clone();
            // The clone keeps the recipe's shared product stack from having its amount changed.
            // One product is made per educt counted when precooking began.
            productStack.setAmount(amount);
            
            //get Dropped item an set its velocity
            Item product=world.dropItem(item.getLocation().add(new Vector(0,0.35,0)), productStack);
            product.setVelocity(new Vector(0,0.2,0));
           
           // play extinguish effect
           world.playEffect(item.getLocation(), Effect.EXTINGUISH, 1);
           // The educt is removed only after the product is spawned 0.35 above it.
           item.remove();	
		}
	}
}
