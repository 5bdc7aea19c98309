// Stand-in for an ad error of the second network (see o).
package com.facebook.ads;

public class b_2 {
}
