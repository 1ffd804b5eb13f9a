/*
 * Holds one id string and adds no behaviour around it.
 */
package locus

class LocusIdData(@JvmField val id: String)
