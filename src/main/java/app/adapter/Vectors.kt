/*
 * Fixed-size animation vectors of one to four components. Each fills its slots from the
 * constructor arguments in order, and newVector creates a zeroed vector of the same size.
 */
package app.adapter

class Vector1D(v1: Float) : AnimVector(1) {
    /**
     * Argument vN lands at index N - 1.
     */
    init {
        set(v1, 0)
    }

    override fun newVector(): AnimVector = Vector1D(0f)
}

class Vector2D(v1: Float, v2: Float) : AnimVector(2) {
    init {
        set(v1, 0)
        set(v2, 1)
    }

    override fun newVector(): AnimVector = Vector2D(0f, 0f)
}

class Vector3D(v1: Float, v2: Float, v3: Float) : AnimVector(3) {
    init {
        set(v1, 0)
        set(v2, 1)
        set(v3, 2)
    }

    override fun newVector(): AnimVector = Vector3D(0f, 0f, 0f)
}

class Vector4D(v1: Float, v2: Float, v3: Float, v4: Float) : AnimVector(4) {
    init {
        set(v1, 0)
        set(v2, 1)
        set(v3, 2)
        set(v4, 3)
    }

    override fun newVector(): AnimVector = Vector4D(0f, 0f, 0f, 0f)
}
