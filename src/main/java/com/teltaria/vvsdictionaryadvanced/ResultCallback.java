/*
 * Declares one callback method that receives an item count as an int.
 */
package com.teltaria.vvsdictionaryadvanced;

interface ResultCallback {
	void onResult(int items);
}
