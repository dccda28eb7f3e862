package vacuumcleaner.base;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Optimistische Schätzung der besten Performance: Ein Schritt zwischen zwei
 * Feldern kostet ihren Manhattan-Abstand, als ob keine Hindernisse im Weg
 * lägen und Drehen nichts kostete. Der Agent besucht jeweils den nächsten
 * Dreck, fährt danach nach Hause und schaltet sich dort ab.
 */
public class OptimisticEnvironmentEvaluator implements IEnvironmentEvaluator {

    /**
     * Holds only the route of the last evaluation and stays empty until the first one.
     */
    private ArrayList<Point> visitedPoints = new ArrayList<Point>();

    public int getOptimalPerformanceAtFullKnowledge(EnvironmentBase env) {
        ArrayList<Point> dirt = new ArrayList<Point>();
        for (int y=0; y<env.getHeight(); y++)
            for (int x=0; x<env.getWidth(); x++)
                if (env.containsDirt(x, y))
                    dirt.add(new Point(x, y));

        ArrayList<Point> visited = new ArrayList<Point>();
        Point pos = env.getAgentLocation();
        int performance = 0;
        while (!dirt.isEmpty()){
            Point next = dirt.get(0);
            // Strict less-than keeps the dirt found first in row order when two are equally near.
            for (Point p : dirt)
                if (distance(pos, p) < distance(pos, next))
                    next = p;
            // Example: dirt one field away scores 100 - 1 - 1 = 98.
            performance += 100 - 1 - distance(pos, next); // Saugen und Weg dorthin
            dirt.remove(next);
            visited.add(next);
            pos = next;
        }
        // This also runs when there is no dirt; the result is then only minus the way home minus
        // one.
        performance -= distance(pos, env.getAgentHome()) + 1; // Heimweg und TurnOff
        visitedPoints = visited;
        return performance;
    }

    private static int distance(Point a, Point b){
        return Math.abs(a.x - b.x) + Math.abs(a.y - b.y);
    }

    public ArrayList<Point> getVisitedPoints() {
        return visitedPoints;
    }

    @Override
    public String toString(){
        return "Optimistische Schätzung (ohne Hindernisse)";
    }
}
