/*
 * Draws the environment as a grid scaled to the panel's current size, preferring 500 by 500
 * pixels. Room cells are filled light gray once visited and get a red oval while dirty, non-room
 * cells are filled black, and every cell gets a dark gray outline. The agent is a blue square in
 * the middle third of its cell. An optional list of estimated visited points, set through
 * setEstimateVisitedPoints, is drawn on top as green crosses joined in list order. Each paint also
 * prints the environment's text form to standard output.
 */
package vacuumcleaner.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

class WorldPanel extends JPanel {
  private ArrayList<Point> lastEstimateVisitedDirtPoints;
  private EnvironmentBase environment;

  public WorldPanel(EnvironmentBase environment) {
    this.environment = environment;
  }

  public Dimension getPreferredSize() {
    return new Dimension(500, 500);
  }

  public void setEstimateVisitedPoints(ArrayList<Point> visitedPoints) {
    // An empty list is turned into null, so "no estimate" has one form and an empty list never
    // triggers drawing.
    if ( visitedPoints != null && visitedPoints.size() == 0 ) visitedPoints = null;

    // Repaint is skipped only when there was no estimate before and there is none now. The list is
    // kept by reference, not copied.
    if ( lastEstimateVisitedDirtPoints == null && visitedPoints == null ) return;
    lastEstimateVisitedDirtPoints = visitedPoints;
    repaint();
  }

  public void paintComponent(Graphics g) {
    System.out.println(environment.printAsString());
    g.clearRect(0, 0, getWidth(), getHeight());

    // Cell origins come from the fractional size so rounding does not add up across the row. For a
    // 500 px panel and 3 columns, gridWidthD is 166.67, so column 2 starts at 333 and is filled
    // 166 px wide.
    double gridWidthD = ((double)(getWidth())) / environment.getWidth();
    int    gridWidthI = (int)gridWidthD;

    double gridHeightD = ((double)(getHeight())) / environment.getHeight();
    int    gridHeightI = (int)gridHeightD;

    for ( int x = 0; x<environment.getWidth(); x++) {
      int x0 = (int)(gridWidthD * x);

      for ( int y = 0; y<environment.getHeight(); y++) {
        int y0 = (int)(gridHeightD * y);

        if ( environment.isRoom(x, y) ) {
          if ( environment.isVisited(x, y) ) {
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(x0, y0, gridWidthI, gridHeightI);
          }

          if ( environment.containsDirt(x, y) ) {
            g.setColor(Color.RED);
            g.fillOval(x0, y0, gridWidthI, gridHeightI);
          }
        } else {
          g.setColor(Color.BLACK);
          g.fillRect(x0, y0, gridWidthI, gridHeightI);
        }

        g.setColor(Color.DARK_GRAY);
        g.drawRect(x0, y0, gridWidthI, gridHeightI);
      }
    }

    g.setColor(Color.BLUE);
    Point pos = environment.getAgentLocation();

    // The agent square is a third of the cell and is offset by a third, which centres it. A 60 px
    // cell gives a 20 px square starting 20 px in.
    double wD = gridWidthD  / 3.0;
    double hD= gridHeightD / 3.0;
    g.fillRect((int)(gridWidthD * pos.x + wD), (int)(gridHeightD * pos.y + hD), (int)wD, (int)hD);

    if ( lastEstimateVisitedDirtPoints != null ) {
      double halfWD = gridWidthD*0.5;
      double halfHD = gridHeightD*0.5;
      // Each cross reaches 0.2 of a cell from the cell centre in each direction.
      int radX = (int)(0.2*gridWidthD);
      int radY = (int)(0.2*gridHeightD);
      g.setColor(Color.green);
      ArrayList<Point> coordPts = new ArrayList<Point>();

      for ( Point feldCoord : lastEstimateVisitedDirtPoints ) {
        int xCenter = (int)(gridWidthD*feldCoord.x + halfWD);
        int yCenter = (int)(gridHeightD*feldCoord.y + halfHD);
        coordPts.add(new Point(xCenter, yCenter));

        g.drawLine(xCenter-radX, yCenter-radY, xCenter+radX, yCenter+radY);
        g.drawLine(xCenter-radX, yCenter+radY, xCenter+radX, yCenter-radY);
      }

      // The crosses are joined in list order, so one point gives no line.
      for ( int i = 1; i<coordPts.size(); i++) {
        Point lastP = coordPts.get(i-1);
        Point currP = coordPts.get(i);
        g.drawLine(lastP.x, lastP.y, currP.x, currP.y);
      }
    }
  }
}
