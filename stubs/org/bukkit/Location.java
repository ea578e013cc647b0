// Stand-in for the Bukkit API: a position in a world with its view angles.
package org.bukkit;

public class Location
{
	private final World world;
	private final double x;
	private final double y;
	private final double z;
	private final float yaw;
	private final float pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public int getBlockX()
	{
		return (int) Math.floor(x);
	}

	public int getBlockY()
	{
		return (int) Math.floor(y);
	}

	public int getBlockZ()
	{
		return (int) Math.floor(z);
	}

	public float getYaw()
	{
		return yaw;
	}

	public float getPitch()
	{
		return pitch;
	}

	@Override
	public String toString()
	{
		// Gives bare coordinates and angles; Bukkit's Location string also names the world.
		return x + " " + y + " " + z + " yaw " + yaw + " pitch " + pitch;
	}
}
