/*
 * Single hook that takes data and an l_2 chain and returns an Object.
 */
package app.image;

import coil.request.l_2;

public interface ImageInterceptor {

	Object intercept(Object data, l_2 chain);
}
