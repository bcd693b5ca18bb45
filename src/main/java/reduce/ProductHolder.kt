package reduce

class ProductHolder(var values:IntArray){
    /**
     * Computed once at construction, so reassigning values later leaves it unchanged.
     */
    var productValue:Int = reducer.multiplyAll(values)
    /**
     * One float per unit of the product, e.g. values [2,3,4] give 24 floats.
     */
    var floatBuffer:FloatArray = FloatArray(productValue)

    class Reducer{
        fun multiplyAll(values:IntArray) : Int{
            // An empty array throws here, so constructing a ProductHolder fails.
            if(values.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
            var result = values[0]
            for (i in 1..values.size-1){
                result*=values[i]
            }
            return result
        }
    }

    companion object {
        val reducer = Reducer()
    }
}
