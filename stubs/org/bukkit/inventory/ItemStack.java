// Stand-in for the Bukkit API: an amount of one material. Its public fields and empty
// constructor let the configuration write it to YAML and read it back.
package org.bukkit.inventory;

public class ItemStack
{
	public String type;
	public int amount;

	public ItemStack()
	{
	}

	public ItemStack(String type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}

	@Override
	public String toString()
	{
		return type + " x" + amount;
	}
}
