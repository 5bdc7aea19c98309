// Stand-in for an ad of the second network (see o).
package com.facebook.ads;

public interface a_2 {
}
