package space.cairn.data.sources.network

import c8.d0_2
import z7.c_2

/**
 * Builds the mempool API for the given base URL, decoding JSON with the given codec.
 */
fun createMempoolApi(executor: d0_2, json: c_2, baseUrl: String): MempoolApi =
    g9.j_2().apply {
        // Same setup as in EsploraBlockSource. JSON is decoded with the given codec as
        // application/json.
        this.a = executor
        f(baseUrl)
        (c as ArrayList<Any?>).add(b9.c_2(2))
        (c as ArrayList<Any?>).add(
            h5.e_2.Y(json, n6.z_2.U("application/json"))
        )
    }.j().b(MempoolApi::class.java)
