/*
 * Reads an environment text file with one value per line. The first seven lines hold width,
 * height, agent x and y, the name of the agent's direction, and home x and y. After them come
 * width*height lines of one character each: 'D', 'E' or 'O', stored as the DIRT, EMPTY and
 * OBSTACLE codes in a flat array. The reader is closed in finally, even when parsing throws.
 */
package vacuumcleaner.environments;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import vacuumcleaner.base.Direction;

class EnvironmentData  {
  public static final int EMPTY = 0;
  public static final int DIRT  = 1;
  public static final int OBSTACLE = 2;

  public int width;
  public int height;
  public int agentX;
  public int agentY;
  public Direction agentDir;
  public int agentHX;
  public int agentHY;

  public int data[];

  public EnvironmentData(File file) throws Exception {
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(file));

      ArrayList<String> zeilen = new ArrayList<String>();
      String l;

      while ( (l = br.readLine()) != null ) zeilen.add(l);

      init(zeilen);
    } finally {
      if (  br != null ) br.close();
    }
  }

  private void init(ArrayList<String> zeilen) throws Exception {
    // A number that does not parse throws NumberFormatException, and an unknown direction name
    // makes Direction.valueOf throw IllegalArgumentException.
    if ( zeilen.size()<7 ) throw new Exception("Umgebungsdatei zu klein.");

    width  = Integer.parseInt(zeilen.get(0));
    height = Integer.parseInt(zeilen.get(1));

    agentX   = Integer.parseInt(zeilen.get(2));
    agentY   = Integer.parseInt(zeilen.get(3));
    agentDir = Direction.valueOf(zeilen.get(4));

    agentHX  = Integer.parseInt(zeilen.get(5));
    agentHY  = Integer.parseInt(zeilen.get(6));

    int anz = width * height;

    // The line count must match exactly, so any extra line fails, a trailing blank one included. A
    // 3 by 2 grid needs 7 + 6 = 13 lines.
    if ( anz+7 != zeilen.size() ) throw new Exception("ungültige Anzahl Datenwerte");

    data = new int[anz];

    for ( int i = 0; i<anz; i++ ) {
      String zeile = zeilen.get(i + 7);
      if ( zeile.length() != 1 ) throw new Exception("Ungültige Datenzeile");
      char c = zeile.charAt(0);

      switch ( c ) {
        case 'D' : data[i] = DIRT;  break;
        case 'E' : data[i] = EMPTY; break;
        case 'O' : data[i] = OBSTACLE; break;
        default : throw new Exception("Ungültige Datenzeile");
      }
    }
  }
}
