package vacuumcleaner.base;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Interface für die Implementation eines Bewertungsalgorithmus
 * für einen <code>EnvironmentBase</code>.
 */
public interface IEnvironmentEvaluator {

    /**
     * Gibt die beste Performance an, falls der Agent vollständiges
     * Weltwissen besäße.
     * @param env die Umgebung, für die die beste Performance berechnet werden soll.
     * @return die beste Performance
     */
    int getOptimalPerformanceAtFullKnowledge(EnvironmentBase env);

    /**
     * Gibt eine Liste von Punkten zurück, die der Agent besuchen
     * muss, um seine Performance von <code>getOptimalPerformanceAtFullKnowledge(...)</code>
     * zu bekommen.
     *
     * @return die Punkte (in der Umgebung), die der Agent besuchen muss, um die
     * von <code>getOptimalPerformanceAtFullKnowledge(...)</code> berechnete Performance zu bekommen.
     */
    ArrayList<Point> getVisitedPoints();

}
