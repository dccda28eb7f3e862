package vacuumcleaner.environments;

import java.util.Random;

import vacuumcleaner.base.EnvironmentBase;

/**
 * Nette Rechteckumgebung ohne Hindernisse
 */
public class RectangleEnvironment extends EnvironmentBase {
  /**
   * One Random is shared by all instances and subclasses.
   */
  protected static Random rnd = new Random();

  private boolean dirt[];
  private int     height;
  private int     width;

  /**
   * Erzeugt eine zufällige Rechteckumgebung
   */
  public RectangleEnvironment() {
    this("Rechteckumgebung (zufällig)");
  }

  /**
   * Erzeugt eine zufällige Rechteckumgebung mit dem angegebenen Namen
   *
   * @param name Umgebungsname
   */
  protected RectangleEnvironment(String name) {
    // Each side is between 1 and 100 inclusive.
    this(name, 1 + rnd.nextInt(100), 1+ rnd.nextInt(100));
  }

  /**
   * Erzeugt eine Rechteckumgebung
   *
   * @param name Umgebungsname
   * @param width Breite der Umgebung
   * @param height Höhe der Umgebung
   */
  public RectangleEnvironment(String name, int width, int height) {
    super(name);

    this.height = height;
    this.width  = width;

    // Dirt is stored row by row, in the order given by index(x, y).
    int anz = width * height;
    dirt = new boolean[anz];

    // etwa jeder 10te Platz ist Dreck
    for ( int i = 0 ; i<anz; i++) dirt[i] = (rnd.nextInt(100) < 10);
  }

  /**
   * Liefert den Index für den Punkt {@code (x, y)}.
   *
   * @param x x-Koordinate
   * @param y y-Koordinate
   */
  protected int index(int x, int y) { return y*width + x; }

  /**
   * index does no bounds check. An x outside 0..width-1 lands in another row, or the array access
   * throws.
   */
  public boolean containsDirt(int x, int y) { return dirt[index(x, y)]; }
  protected void cleanDirt(int x, int y) { dirt[index(x, y)] = false; }
  protected void putDirt(int x, int y) { dirt[index(x, y)] = true; }

  public int getHeight() { return height; }
  public int getWidth() { return width; }

  /**
   * Every cell is room here; subclasses narrow this.
   */
  public boolean isRoom(int x, int y) { return true; }
}
