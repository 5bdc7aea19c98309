/*
 * Describes one placement: the board's left and right ends when the move was built, the tile, the
 * side, the player and a small score used as a signal. place derives the covered pip (end) and the
 * exposed pip (value), so those getters hold nothing useful until it has run. The later getters
 * are aliases for the same fields.
 */
package domino.ritajgame.jugadores;

import domino.ritajgame.model2.Tile;

public class Move {
    private int left;
    private int right;
    private int score;
    private Tile piece;
    private boolean atStart;
    private boolean opening;
    private Player player;

    private int value;
    private int end;

    /**
     * A left end of -1 marks the move as the opening.
     */
    public Move(int left, int right) {
        this.left = left;
        this.right = right;
        this.opening = false;
        if (this.left == -1) {
            this.opening = true;
        }
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void place(Tile piece, boolean atStart, Player player) {
        this.piece = piece;
        this.atStart = atStart;
        this.player = player;
        // The side picks the covered board end: left when atStart, right otherwise.
        this.end = this.atStart ? this.left : this.right;
        this.value = piece.getOther(this.end);
        // An opening ignores the side: end takes the tile's high pip and value its low pip, so 6-6
        // gives 6 and 6.
        if(this.opening) {
            this.atStart = false;
            this.end = piece.getHigh();
            this.value = piece.getLow();
        }
    }

    public boolean isOpening() {
        return opening;
    }

    public Tile getPiece() {
        return this.piece;
    }

    public boolean isAtStart() {
        return this.atStart;
    }

    public Player getPlayer() {
        return this.player;
    }

    public int getValue() {
        return this.value;
    }

    public int getEnd() {
        return this.end;
    }

    public int getLeft() {
        return this.left;
    }

    public int getRight() {
        return this.right;
    }

    public int getScore() {
        return this.score;
    }

    @Override
    public String toString() {
        // Renders as |left:right| followed by the tile, with ini for the start side and fin for
        // the other.
        return this.atStart ? "|" + this.left + ":" + this.right + "| " + this.piece.toString() + " ini" : "|" + this.left + ":" + this.right + "| " + this.piece.toString() + " fin";
    }

    public Tile getTile() {
        return this.getPiece();
    }

    /**
     * The follow-up signal is kept as the score.
     */
    public int getSignal() {
        return this.getScore();
    }

    public void setSignal(int signal) {
        this.setScore(signal);
    }

    public int getOpenPip() {
        return this.getValue();
    }

    public int getCoveredPip() {
        return this.getEnd();
    }

    public boolean isLeftSide() {
        return this.isAtStart();
    }

    public int getLeftEnd() {
        return this.getLeft();
    }

    public int getRightEnd() {
        return this.getRight();
    }

    public boolean isFirstMove() {
        return this.isOpening();
    }
}
