// Stand-in backend: the Google geocoding and static-map calls, answered from the server's places.
class Places {
	static void register() {
	}
}
