/*
 * Adds an obstacle mask to the rectangle environment, and isRoom consults it. The public
 * constructors keep the superclass's random dirt. init then picks a random direction and start
 * cell, puts home at (0,0), and makes about 30 percent of the remaining cells obstacles. load
 * parses a file through EnvironmentData. Its private constructor sets every cell to match the
 * file, which replaces the random dirt the superclass laid down.
 */
package vacuumcleaner.environments;

import java.awt.Point;
import java.io.File;

import vacuumcleaner.base.Direction;

/**
 * Rechteckumgebung mit vielen Hindernissen
 */
public class ObstacleRectangleEnvironment extends RectangleEnvironment {
  private boolean[] obstacles;

  public ObstacleRectangleEnvironment() {
    // The superclass picks a random size from 1 to 100 in each dimension.
    super("Hindernisumgebung (zufällig)");
    init();
  }

  /**
   * Erzeugt eine Rechteckumgebung mit Hindernissen.
   *
   * @param width Breite der Umgebung
   * @param height Höhe der Umgebung
   */
  public ObstacleRectangleEnvironment(int width, int height) {
    super("Hindernisumgebung " + width + " x "+ height, width, height);
    init();
  }

  /**
   * Lädt eine Umgebung aus einer Datei.
   *
   * @param file Datei, die Umgebungsdaten enthält
   *
   * @return {@code ObstacleRectangleEnvironment} für Agenten, entsprechend dem Dateiinhalt
   *
   * @throws Exception wenn die Datei nicht das richtige Format aufweist
   */
  public static ObstacleRectangleEnvironment load(File file) throws Exception {
    EnvironmentData data = new EnvironmentData(file);

    return new ObstacleRectangleEnvironment(data, file.getName());
  }

  private ObstacleRectangleEnvironment(EnvironmentData data, String fileName) {
    super("Geladene Umgebung: " + fileName, data.width, data.height);

    setInitialDirection(data.agentDir);
    setInitialAgentLocation(new Point(data.agentX, data.agentY));
    initAgentHome(new Point(data.agentHX, data.agentHY));

    obstacles = new boolean[getWidth() * getHeight()];

    for ( int x = 0; x<getWidth(); x++) {
      for ( int y = 0; y<getHeight(); y++) {
        // Cells map through index(x, y) = y*width + x, so file cells are listed row by row. In a
        // 3-wide grid, data cell 4 is (1,1).
        int i = index(x, y);

        // Each cell is explicitly cleaned or dirtied because the superclass constructor already
        // scattered random dirt. Obstacle cells are also cleared of dirt.
        switch ( data.data[i] ) {
          case EnvironmentData.EMPTY :
           cleanDirt(x, y); break;
          case EnvironmentData.DIRT  :
            putDirt(x, y); break;
          case EnvironmentData.OBSTACLE :
            cleanDirt(x, y);
            obstacles[i] = true; break;
        }
      }
    }
  }

  private void init() {
    // nextInt(4) returns 0 to 3, so the default branch handles 3.
    switch ( rnd.nextInt(4) ) {
      case 0  : setInitialDirection(Direction.Down);       break;
      case 1  : setInitialDirection(Direction.Left);       break;
      case 2  : setInitialDirection(Direction.Right);      break;
      default : setInitialDirection(Direction.Up);         break;
    }

    int ax = rnd.nextInt(getWidth());
    int ay = rnd.nextInt(getHeight());
    setInitialAgentLocation(new Point(ax, ay));

    int hx = 0 , hy = 0;
    initAgentHome(new Point(hx, hy));

    obstacles = new boolean[getWidth() * getHeight()];

    for ( int x = 0; x<getWidth(); x++ ) {
      for ( int y = 0; y<getHeight(); y++ ) {
        // The agent cell, the home cell and cells already dirty from the superclass constructor
        // never become obstacles, so every dirty cell can be reached as a room cell.
        if ( (x == ax && y == ay) ||   // Agent
             (x == hx && y == hy) ||   // Home
             (containsDirt(x, y)) ) {  // Dreck
           obstacles[index(x, y)] = false; // Dort keine Hindernisse
        } else {
          // A value below 30 out of 0 to 99 gives a 30 percent chance.
          obstacles[index(x, y)] = rnd.nextInt(100) < 30;
        }
      }
    }
  }

  /**
   * Both the loading constructor and init fill obstacles, so it is set before isRoom can use it.
   */
  @Override public boolean isRoom(int x, int y) {
    return super.isRoom(x, y) && !obstacles[index(x, y)];
  }
}
