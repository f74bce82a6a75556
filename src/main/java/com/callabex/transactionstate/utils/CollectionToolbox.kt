package com.callabex.transactionstate.utils

object CollectionToolbox {

    /**
     * Checks if the specified collection contains any of the specified elements
     * @collection the collection to check against
     * @elements the elements to check for in the collection
     * @return true if [collection] contains any of the elements in [elements]
     */
    fun <T> containsAny(collection: Collection<T>, vararg elements: T): Boolean {
        // Stops at the first match; an empty collection or no elements gives false.
        return collection.any { elements.contains(it) }
    }


    fun <T> asArrayList(vararg elements: T): ArrayList<T> {
        val tmpArrayList = ArrayList<T>()
        elements.forEach { tmpArrayList.add(it) }
        return tmpArrayList
    }

    fun contains(collection: Collection<String>, value: String, ignoreCase: Boolean = false): Boolean {
        // With ignoreCase false this is an exact match; any number of equal entries gives true.
        return collection.filter { it.equals(value, ignoreCase) }.count() > 0
    }
}
