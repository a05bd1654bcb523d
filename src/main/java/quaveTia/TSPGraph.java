/*
 * Holds random city points in a BASE by BASE coordinate space, builds their rounded Euclidean
 * distance matrix, and draws the cities and a closed tour scaled to the canvas size. randomize()
 * replaces the cities and clears the tour, so any matrix taken earlier no longer fits and must be
 * fetched again.
 */
package quaveTia;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Random;

class TSPGraph extends Canvas {

	/**
	 * Pixel size of each city dot and the offset of its label.
	 */
	public static final int R = 10;
	public static final int NUM_CITIES = 10;
	public static final int BASE = 1000;

	Point[] cities = null;
	int[] path = null;

	//constructor(s)
	public TSPGraph(int numCities) {
		setBackground(Color.CYAN);
		randomize(numCities);
	}

	public TSPGraph() {
		this(NUM_CITIES);
	}

	public void randomize(int numCities) {
		cities = new Point[numCities];

		Random r = new Random(new Random().nextLong());
		for (int i = 0; i < numCities; ++i)
		{
			// Each coordinate falls in 0 to 949, which keeps dots and labels away from the far
			// edges.
			cities[i] = new Point(r.nextInt(BASE - (R * 5)), r.nextInt(BASE - (R * 5)));
		}

		// Clears the old tour so its indices are never drawn against the new cities.
		path = null;
	}

	public int[][] getDistance() {
		int[][] distance = new int[cities.length][cities.length];

		for(int i = 0; i < cities.length; ++i) {
			for(int j = 0; j < cities.length; ++j) {

				if (i == j) {
					distance[i][j] = 0;
				} else {
					double x = cities[i].getX() - cities[j].getX();
					double y = cities[i].getY() - cities[j].getY();
					// Symmetric with a zero diagonal; offsets of 3 and 4 give 5.
					distance[i][j] = (int)Math.round(Math.sqrt((x * x) + (y * y)));
				}
			}
		}

		return distance;
	}

	public void paint(Graphics g) {
		int maxx = getWidth();
		int maxy = getHeight();

		g.drawRect(0, 0, maxx - 1, maxy - 1);

		int i = 0;

		for (Point p: cities) {
			int x, y;
			// x = 500 on a canvas 400 wide gives 500 * 400 / 1000 + 0.5 = 200.5, which becomes
			// 200; that point is the dot's top-left corner.
			g.fillOval(x = (int)(p.getX() * maxx / BASE + 0.5), y = (int)(p.getY() * maxy / BASE + 0.5), R, R);
			g.drawString(i + "", x + R, y + R);
			++i;
		}

		if (path != null) {
			// This closing edge joins the last city of the path back to the first.
			g.drawLine((int)(cities[path[0]].getX() * maxx / BASE + 0.5), (int)(cities[path[0]].getY() * maxy / BASE + 0.5), (int)(cities[path[path.length - 1]].getX() * maxx / BASE + 0.5), (int)(cities[path[path.length - 1]].getY() * maxy / BASE + 0.5));

			for (i = 1; i < path.length; ++i) {
				g.drawLine((int)(cities[path[i - 1]].getX() * maxx / BASE + 0.5), (int)(cities[path[i - 1]].getY() * maxy / BASE + 0.5), (int)(cities[path[i]].getX() * maxx / BASE + 0.5), (int)(cities[path[i]].getY() * maxy / BASE + 0.5));
			}
		}
	}

	public void setPath(int[] path) {
		this.path = path;
		repaint();
	}
}
