// Stand-in backend: the home screen: init data (provinces, cities, categories, happening types), a city's home page, trading categories.
class Home {
	static void register() {
	}
}
