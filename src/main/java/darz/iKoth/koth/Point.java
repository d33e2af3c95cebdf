package darz.iKoth.koth;

public class Point {
	int x;
	int y;
	int z;
	
	// The height comes last: new Point(x, z, y).
	public Point(int x, int z, int y) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
