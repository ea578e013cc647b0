// Stand-in for the Bukkit API: a player's fixed number of item slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory
{
	private ItemStack[] slots = new ItemStack[36];

	public ItemStack[] getContents()
	{
		return slots.clone();
	}

	public void setContents(ItemStack[] items)
	{
		// Longer arrays are cut here; Bukkit rejects them.
		slots = Arrays.copyOf(items, slots.length);
	}

	public void clear()
	{
		slots = new ItemStack[slots.length];
	}

	@Override
	public String toString()
	{
		String shown = "";
		for(int i = 0; i < slots.length; i++)
		{
			if(slots[i] != null)
				shown += " " + i + ":" + slots[i];
		}
		return shown.isEmpty() ? " nothing" : shown;
	}
}
