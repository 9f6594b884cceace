// Stand-in for the Facebook SDK's GraphResponse (com.facebook): the stand-in Graph requests always
// succeed; the data comes with the callback.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
