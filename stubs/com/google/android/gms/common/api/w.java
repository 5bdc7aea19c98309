// Stand-in for the games service's result type (see c_2).
package com.google.android.gms.common.api;

public interface w {
}
