/*
 * Sweeps a width by height grid row by row in a serpentine path, sucking dirt where it stands,
 * then drives back to the start cell and turns off. Position and heading are tracked only by
 * counting its own moves and turns, never from the collision percept. They therefore match the
 * environment only while the agent starts at (0,0) facing Right and every forward move succeeds.
 */
package vacuumcleaner.agents;

import java.awt.Point;

import vacuumcleaner.base.Action;
import vacuumcleaner.base.AgentBase;
import vacuumcleaner.base.Direction;

/**
 * Ein Agent, der das Feld vorgegebener Größe systematisch abgrast.
 */
public class SimpleRectangleAgent extends AgentBase {

    private int width, height;
    private Point pos;
    /**
     * Kept in step with every turn returned, using the same rotation as the environment.
     */
    private Direction dir;

    public SimpleRectangleAgent(int width, int height){
        super("Agent für Rechteckumgebung "+width+" x "+height);
        this.width = width;
        this.height = height;
        pos = new Point(0,0);
        dir = Direction.Right;
    }

    /**
     * Set when the last row is finished; afterwards dirt is ignored and only homeward moves
     * follow.
     */
    private boolean onTheWayHome = false;

    @Override
    public Action nextAction(boolean collision, boolean dirt, boolean home) {

        // Turns left until facing Up, climbs to row 0, turns left to face Left and runs to column
        // 0. Ending the sweep at (4,2) already facing Up gives two moves up, one left turn, four
        // moves left, then TurnOff.
        if (onTheWayHome){
            if (pos.y != 0)
                if (dir == Direction.Up){
                    pos.y--;
                    return Action.GoForeward;
                }
                else{
                    updateDirAfterTurnLeft();
                    return Action.TurnLeft;
                }
            else if (pos.x == 0)
                return Action.TurnOff;
            else
                if (dir == Direction.Left){
                    pos.x--;
                    return Action.GoForeward;
                }
                else{
                    updateDirAfterTurnLeft();
                    return Action.TurnLeft;
                }
        }

        if (dirt)
            return Action.SuckUpDirt;

        boolean gerade = pos.y%2 == 0;
        if (gerade){
            if (pos.x == 0 && dir == Direction.Down){
                dir = Direction.Right;
                return Action.TurnLeft;
            }
            if (pos.x < width-1){
                pos.x++;
                return Action.GoForeward;
            }
            else if (pos.y < height-1){
                // At a row end the turn to Down is returned first; the next call, still seeing the
                // same even y, moves down a row.
                if (dir == Direction.Right){
                    dir = Direction.Down;
                    return Action.TurnRight;
                }
                else{
                    pos.y++;
                    return Action.GoForeward;
                }
            }
            else{
                onTheWayHome = true;
                dir = Direction.Up;
                return Action.TurnLeft;
            }            
        }
        else{
            // Reached the right end of an odd row facing Down; turning right gives Left.
            if (pos.x == width-1 && dir == Direction.Down){
                dir = Direction.Left;
                return Action.TurnRight;
            }
            if (pos.x > 0){
                pos.x--;
                return Action.GoForeward;
            }
            else if (pos.y < height-1){
                if (dir == Direction.Left){
                    dir = Direction.Down;
                    return Action.TurnLeft;
                }
                else{
                    pos.y++;
                    return Action.GoForeward;
                }
            }
            else{
                onTheWayHome = true;
                dir = Direction.Up;
                return Action.TurnRight;
            }            
        }
     
    }

    private void updateDirAfterTurnLeft(){
        switch(dir){
            case Left:
                dir = Direction.Down;
                break;
            case Down:
                dir = Direction.Right;
                break;
            case Right:
                dir = Direction.Up;
                break;
            default:
                dir = Direction.Left;
        }
    }

}
