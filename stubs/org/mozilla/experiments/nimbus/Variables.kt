// Stand-in for the Nimbus experiments SDK (not served): a feature's variables, from its JSON.
package org.mozilla.experiments.nimbus

import org.json.JSONObject

class Variables(private val json: JSONObject = JSONObject()) {
    /** The variable as a boolean; null when it is missing or not a boolean. */
    fun getBool(name: String) = json.opt(name) as? Boolean
}
