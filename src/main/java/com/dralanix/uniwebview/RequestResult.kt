package com.dralanix.uniwebview

import org.json.JSONObject

/** One result for the game: what it answers (identifier), a code, the data and optional extra. */
class RequestResult(
	@JvmField val identifier: String,
	@JvmField val resultCode: String,
	@JvmField val data: String,
	@JvmField val extra: JSONObject? = null,
)
