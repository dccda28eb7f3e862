package vacuumcleaner.base;

/**
 * Ein Enum für mögliche Aktionen des Agenten.
 *
 */
public enum Action { GoForeward, TurnRight, TurnLeft, SuckUpDirt, TurnOff };
