package domino.ritajgame.model;

/**
 * Base class of the different payload types. Each type is implemented in its
 * own subclass.
 */
public abstract class Payload {}
