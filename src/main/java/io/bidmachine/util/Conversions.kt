/*
 * Top-level conversion of a loose value (a number or numeric text) to Float, through
 * FloatConverter; null or an unparsable value gives null.
 */
package io.bidmachine.util

import io.bidmachine.util.conversion.FloatConverter

private val floatConverter = FloatConverter()

fun toFloat(value: Any?): Float? = value?.let { floatConverter.convert(it) as Float? }
