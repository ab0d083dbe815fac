/*
 * Holds a decoded address lookup response as a tree of mutable data classes: a status string plus
 * a list of results, each with a formatted address, place id, type tags, address components and
 * geometry. Every constructor parameter has a default, so each class can be built empty and filled
 * in field by field, and equality compares the whole tree by value.
 */
package com.fenlerel.messenger.model

data class MyAddress constructor( // results[], status
        var status: String? = null,
        var results: MutableList<ResultsEntity>? = null
) {
    data class ResultsEntity constructor( // results[].formatted_address, results[].geometry, results[].place_id, results[].address_components, results[].types
            var formatted_address: String? = null,
            var geometry: GeometryEntity? = null,
            var place_id: String? = null,
            var address_components: MutableList<AddressComponentsEntity>? = null,
            var types: MutableList<String>? = null
    ) {
        data class GeometryEntity constructor( // results[].geometry.location, results[].geometry.location_type, results[].geometry.viewport
                var location: LocationEntity? = null,
                var location_type: String? = null,
                var viewport: ViewportEntity? = null
        ) {
            /**
             * A coordinate left at its 0.0 default cannot be told apart from a real point at
             * latitude 0, longitude 0.
             */
            data class LocationEntity constructor( // results[].geometry.location.lat, results[].geometry.location.lng
                    var lat: Double = 0.0,
                    var lng: Double = 0.0
            )

            /**
             * Its corner types are declared alongside it inside GeometryEntity, not nested within
             * it.
             */
            data class ViewportEntity constructor( // results[].geometry.viewport.northeast, results[].geometry.viewport.southwest
                    var northeast: NortheastEntity? = null,
                    var southwest: SouthwestEntity? = null
            )

            data class NortheastEntity constructor( // results[].geometry.viewport.northeast.lat, results[].geometry.viewport.northeast.lng
                    var lat: Double = 0.0,
                    var lng: Double = 0.0
            )

            data class SouthwestEntity constructor( // results[].geometry.viewport.southwest.lat, results[].geometry.viewport.southwest.lng
                    var lat: Double = 0.0,
                    var lng: Double = 0.0
            )

        }
    }

    /**
     * Declared under MyAddress rather than ResultsEntity, and its types field is a read-only List,
     * unlike the MutableList fields elsewhere.
     */
    data class AddressComponentsEntity constructor( // results[].address_components[].long_name, results[].address_components[].short_name, results[].address_components[].types
            var long_name: String? = null,
            var short_name: String? = null,
            var types: List<String>? = null
    )
}
