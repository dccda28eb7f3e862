/*
 * Checks the greedy nearest-dirt estimate of OptimisticEnvironmentEvaluator on files built with
 * EnvironmentBaseTest.load. It also checks the visit order the evaluator records.
 */
package vacuumcleaner.base;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptimisticEnvironmentEvaluatorTest {

    @TempDir
    Path dir;

    @Test
    void visitsNearestDirtFromCurrentPositionThenGoesHome() throws Exception {
        // One row of six cells, with the agent at (2,0) and home at (0,0); dirt lies at x=0, 3 and
        // 5.
        EnvironmentBase env = EnvironmentBaseTest.load(dir, "6", "1", "2", "0", "Right", "0", "0", "D", "E", "E", "D", "E", "D");
        OptimisticEnvironmentEvaluator ev = new OptimisticEnvironmentEvaluator();
        // Wege 1 + 2 + 5, Heimweg 0, 3 mal saugen, TurnOff
        assertEquals(3 * 99 - 8 - 1, ev.getOptimalPerformanceAtFullKnowledge(env));
        // From x=2 the nearest dirt is x=3 at distance 1, which beats x=0 at distance 2. From x=3,
        // x=5 at distance 2 beats x=0 at distance 3, and x=0 comes last.
        assertEquals(List.of(new Point(3, 0), new Point(5, 0), new Point(0, 0)), ev.getVisitedPoints());
    }

    @Test
    void withoutDirtOnlyWayHomeAndTurnOff() throws Exception {
        EnvironmentBase env = EnvironmentBaseTest.load(dir, "3", "2", "2", "1", "Left", "0", "0", "E", "O", "E", "E", "E", "E");
        OptimisticEnvironmentEvaluator ev = new OptimisticEnvironmentEvaluator();
        // Without dirt only the way home counts: the Manhattan distance from (2,1) to (0,0) is 3,
        // and TurnOff costs one more point. The obstacle at (1,0) does not lengthen the path.
        assertEquals(-3 - 1, ev.getOptimalPerformanceAtFullKnowledge(env));
        assertTrue(ev.getVisitedPoints().isEmpty());
    }
}
