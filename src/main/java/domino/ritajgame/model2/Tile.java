/*
 * Domino tile value that stores its two pips in sorted order, so high is never below low whatever
 * order the constructor gets. Every other method is derived from those two values.
 */
package domino.ritajgame.model2;

public class Tile {
	private int high,low;
	
  public Tile(int high,int low) {
    // For example, new Tile(2,5) stores high 5 and low 2. Equal values set both fields to the same
    // number.
    this.high=high>low?high:low;
    this.low=high<=low?high:low;
  }
  
  public int getHigh() {
    return high;
  }
  
  public boolean hasValue(int value) {
    return (value==getHigh() || value==getLow());
  }
  
  public int getLow() {
    return low;
  }
  
  public int getOther(int value) {
  	// Returns -1 when the value is on neither half. A double returns the same value back.
  	return getHigh()==value?getLow():(getLow()==value?getHigh():-1);
  }
  
  public int getSum() {
    return getHigh()+getLow();
  }
  
  public int getKey() {
    // For example, 6-3 gives 63. Keys stay distinct while pips are below 10.
    return getHigh()*10+getLow();
  }

  public boolean isDouble() {
    return getHigh()==getLow();
  }
  
  public String getLabel() {
    final String PREFIX = "ficha";
    return PREFIX + getHigh() + getLow();
  }
  
  @Override
  public String toString() {
    return getHigh()+"-"+getLow();
  }

  public int getFirstPip() {
    return getHigh();
  }

  public int getSecondPip() {
    return getLow();
  }

  public boolean hasPip(int value) {
    return hasValue(value);
  }

  public int getValue() {
    return getSum();
  }
}
