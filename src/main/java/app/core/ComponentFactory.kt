/*
 * Builds ComponentSpec descriptions that advertise VersionInfo as their provided interface, and
 * offers helpers for wrapping and rethrowing failures and for merging NodeGroup values looked up
 * by key. The two builders differ in how the VersionInfo is produced: one fixes a ready instance
 * inside a ConstantFactory, the other hands the tag and a VersionSource to a KindedFactory and
 * declares a required Context dependency. All members are static companion functions and share no
 * state.
 */
package app.core

import version.VersionSource

import components.ComponentSpec
import components.ConstantFactory
import components.DependencySpec
import components.QualifiedType

import android.content.Context

import java.util.HashSet

import graphics.NodeGroup

import preconditions.ArgumentChecks

import result.FailureResult

import transform.KindedFactory

abstract class ComponentFactory {
    companion object  {
        @JvmStatic
        fun createComponentWithDependency(
            tag: String,
            dependency: VersionSource
        ): ComponentSpec {
            val dependencies = HashSet<DependencySpec>()
            val providedInterfaces = HashSet<QualifiedType>()
            val publishedEvents = HashSet<Any>()
            providedInterfaces.add(QualifiedType.of(VersionInfo::class.java))
            for (providedInterface in emptyArray<Class<*>>()) {
                ArgumentChecks.requireNonNull(providedInterface, "Null interface")
                providedInterfaces.add(QualifiedType.of(providedInterface))
            }
            // The Context requirement is checked against the provided set before it is added, so a
            // spec cannot list one type as both provided and required.
            val contextDependency = DependencySpec.required(Context::class.java)
            if (providedInterfaces.contains(contextDependency.type)) {
                throw IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.")
            }
            dependencies.add(contextDependency)
            return ComponentSpec(
                null, HashSet(providedInterfaces), HashSet(dependencies),
                0,
                1,
                KindedFactory(
                    tag,
                    dependency,
                    21
                ),
                publishedEvents
            )
        }


        @JvmStatic
        fun createComponent(
            tag: String, version: String
        ): ComponentSpec {
            val versionInfo = VersionInfo(tag, version)
            val providedInterfaces = HashSet<QualifiedType>()
            val dependencies = HashSet<DependencySpec>()
            val publishedEvents = HashSet<Any>()
            providedInterfaces.add(QualifiedType.of(VersionInfo::class.java))
            val factory = ConstantFactory(versionInfo)
            return ComponentSpec(
                null,
                HashSet(providedInterfaces),
                HashSet(dependencies),
                0,
                1,
                factory,
                publishedEvents
            )
        }

        @JvmStatic
        fun wrapFailure(exception: Throwable): FailureResult {
            return FailureResult(
                exception
            )
        }

        /**
         * Accepts any value and rethrows the stored exception only when it is a FailureResult;
         * other values, null included, return normally.
         */
        @JvmStatic
        fun throwIfFailure(value: Any?) {
            if (value is FailureResult) {
                throw value.exception
            }
        }

        /**
         * With a group, adds the map values for the keys to it and returns that same group.
         * Without one, a single key returns the map's value as is, and several keys go into a
         * fresh NodeGroup. Example: group null with keys [a, b] gives a new group holding map[a]
         * and map[b]. Null or empty keys leave group as passed, so null with empty keys returns
         * null. A missing key adds the null from map.get.
         */
        @JvmStatic
        fun mergeAll(
            group: NodeGroup?,
            keys: Array<String>?,
            map: MutableMap<String, NodeGroup>
        ): NodeGroup? {
            if (group == null) {
                if (keys == null) {
                    return null
                }
                if (keys.size == 1) {
                    return map.get(keys[0])
                }
                if (keys.size > 1) {
                    val result = NodeGroup()
                    for (key in keys) {
                        result.add(map.get(key))
                    }
                    return result
                }
            } else {
                if (keys != null && keys.size == 1) {
                    group.add(map.get(keys[0]))
                    return group
                }
                if (keys != null && keys.size > 1) {
                    for (key in keys) {
                        group.add(map.get(key))
                    }
                }
            }
            return group
        }


    }

}
