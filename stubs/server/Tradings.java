// Stand-in backend: trading ads: lists and filters, an ad page, my ads, their pictures.
class Tradings {
	static void register() {
	}
}
