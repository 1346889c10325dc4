/*
 * Builds fresh lists of gradient filter descriptions, one list per named group, from image files
 * bundled under the gradient asset folder. Each colour builder writes its entries out by hand. It
 * then makes a single pass that replaces each tag with a positional one and, unless
 * PurchaseHelpr.hasAllBuy reports a full purchase, marks entries past a fixed index as
 * LOCK_WATCHADVIDEO. getGradientFilters instead generates numbered PNG entries and locks from the
 * end of its list. getFilterGroups runs nine builders in a fixed order and wraps each result in a
 * ColorBlendListInfo. Nothing is cached, so each call rebuilds every object and reads the purchase
 * state again.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import com.camerafilter.parisanalog.R
import galdevio.camera.com.commonlib.PurchaseHelpr

class ColorFilterCatalog {

    /**
     * The builders in this companion keep no state between calls. Each one uses its Context only
     * to pass to PurchaseHelpr.hasAllBuy, and returns a new ArrayList of newly created
     * GradientFilterInfo objects that the caller owns and may change. Calling the same builder
     * twice gives two independent lists, so changing the tag or lockType of a filter from one call
     * does not affect the objects returned by a later call.
     */
    companion object {

        /**
         * Builds 17 entries in the order they are added below. After the final pass their tags run
         * from "grey color0" to "grey color16". If hasAllBuy is false, indices 11 to 16, six
         * entries from Edward through Outer Space, are set to LOCK_WATCHADVIDEO. Indices 0 to 10,
         * Mystic through Pumice, keep whatever lockType a newly constructed GradientFilterInfo
         * has, because nothing here writes it.
         */
        fun getGreyFilters(context: Context): ArrayList<BaseFilterInfo> {
            val result = ArrayList<BaseFilterInfo>()

            val mystic = GradientFilterInfo()
            mystic.imagePath = "file:///android_asset/gradient/Mystic.jpg"
            mystic.title = "Mystic"
            mystic.tag = "COLOR filter Mystic"
            mystic.gradientPath = "gradient/Mystic.jpg"
            mystic.filterType = FilterType.Gradient
            mystic.title = mystic.title
            result.add(mystic)

            val gallery = GradientFilterInfo()
            gallery.imagePath = "file:///android_asset/gradient/Gallery.jpg"
            gallery.title = "Gallery"
            gallery.tag = "COLOR filter Gallery"
            gallery.gradientPath = "gradient/Gallery.jpg"
            gallery.filterType = FilterType.Gradient
            gallery.title = gallery.title
            result.add(gallery)

            val cararra = GradientFilterInfo()
            cararra.imagePath = "file:///android_asset/gradient/Cararra.jpg"
            cararra.title = "Cararra"
            cararra.tag = "COLOR filter Cararra"
            cararra.gradientPath = "gradient/Cararra.jpg"
            cararra.filterType = FilterType.Gradient
            cararra.title = cararra.title
            result.add(cararra)

            // Asset file names replace the spaces of multi-word titles with hyphens (White Smoke
            // becomes White-Smoke.jpg). The literal paths must match the file names in the asset
            // folder character for character, because nothing here checks that a file exists.
            val whiteSmoke = GradientFilterInfo()
            whiteSmoke.imagePath = "file:///android_asset/gradient/White-Smoke.jpg"
            whiteSmoke.title = "White Smoke"
            whiteSmoke.tag = "COLOR filter White Smoke"
            whiteSmoke.gradientPath = "gradient/White-Smoke.jpg"
            whiteSmoke.filterType = FilterType.Gradient
            whiteSmoke.title = whiteSmoke.title
            result.add(whiteSmoke)

            val mercury = GradientFilterInfo()
            mercury.imagePath = "file:///android_asset/gradient/Mercury.jpg"
            mercury.title = "Mercury"
            mercury.tag = "COLOR filter Mercury"
            mercury.gradientPath = "gradient/Mercury.jpg"
            mercury.filterType = FilterType.Gradient
            mercury.title = mercury.title
            result.add(mercury)

            val pampas = GradientFilterInfo()
            pampas.imagePath = "file:///android_asset/gradient/Pampas.jpg"
            pampas.title = "Pampas"
            pampas.tag = "COLOR filter Pampas"
            pampas.gradientPath = "gradient/Pampas.jpg"
            pampas.filterType = FilterType.Gradient
            pampas.title = pampas.title
            result.add(pampas)

            val porcelain = GradientFilterInfo()
            porcelain.imagePath = "file:///android_asset/gradient/Porcelain.jpg"
            porcelain.title = "Porcelain"
            porcelain.tag = "COLOR filter Porcelain"
            porcelain.gradientPath = "gradient/Porcelain.jpg"
            porcelain.filterType = FilterType.Gradient
            porcelain.title = porcelain.title
            result.add(porcelain)

            val solitude = GradientFilterInfo()
            solitude.imagePath = "file:///android_asset/gradient/Solitude.jpg"
            solitude.title = "Solitude"
            solitude.tag = "COLOR filter Solitude"
            solitude.gradientPath = "gradient/Solitude.jpg"
            solitude.filterType = FilterType.Gradient
            solitude.title = solitude.title
            result.add(solitude)

            val iron = GradientFilterInfo()
            iron.imagePath = "file:///android_asset/gradient/Iron.jpg"
            iron.title = "Iron"
            iron.tag = "COLOR filter Iron"
            iron.gradientPath = "gradient/Iron.jpg"
            iron.filterType = FilterType.Gradient
            iron.title = iron.title
            result.add(iron)

            val silverSand = GradientFilterInfo()
            silverSand.imagePath = "file:///android_asset/gradient/Silver-Sand.jpg"
            silverSand.title = "Silver Sand"
            silverSand.tag = "COLOR filter Silver Sand"
            silverSand.gradientPath = "gradient/Silver-Sand.jpg"
            silverSand.filterType = FilterType.Gradient
            silverSand.title = silverSand.title
            result.add(silverSand)

            // Pumice sits at index 10, the last position that passes neither lock test below.
            // Edward, added next at index 11, is the first grey entry that can be locked.
            val pumice = GradientFilterInfo()
            pumice.imagePath = "file:///android_asset/gradient/Pumice.jpg"
            pumice.title = "Pumice"
            pumice.tag = "COLOR filter Pumice"
            pumice.gradientPath = "gradient/Pumice.jpg"
            pumice.filterType = FilterType.Gradient
            pumice.title = pumice.title
            result.add(pumice)

            val edward = GradientFilterInfo()
            edward.imagePath = "file:///android_asset/gradient/Edward.jpg"
            edward.title = "Edward"
            edward.tag = "COLOR filter Edward"
            edward.gradientPath = "gradient/Edward.jpg"
            edward.filterType = FilterType.Gradient
            edward.title = edward.title
            result.add(edward)

            val cascade = GradientFilterInfo()
            cascade.imagePath = "file:///android_asset/gradient/Cascade.jpg"
            cascade.title = "Cascade"
            cascade.tag = "COLOR filter Cascade"
            cascade.gradientPath = "gradient/Cascade.jpg"
            cascade.filterType = FilterType.Gradient
            cascade.title = cascade.title
            result.add(cascade)

            val silver = GradientFilterInfo()
            silver.imagePath = "file:///android_asset/gradient/Silver.jpg"
            silver.title = "Silver"
            silver.tag = "COLOR filter Silver"
            silver.gradientPath = "gradient/Silver.jpg"
            silver.filterType = FilterType.Gradient
            silver.title = silver.title
            result.add(silver)

            val lynch = GradientFilterInfo()
            lynch.imagePath = "file:///android_asset/gradient/Lynch.jpg"
            lynch.title = "Lynch"
            lynch.tag = "COLOR filter Lynch"
            lynch.gradientPath = "gradient/Lynch.jpg"
            lynch.filterType = FilterType.Gradient
            lynch.title = lynch.title
            result.add(lynch)

            val hoki = GradientFilterInfo()
            hoki.imagePath = "file:///android_asset/gradient/Hoki.jpg"
            hoki.title = "Hoki"
            hoki.tag = "COLOR filter Hoki"
            hoki.gradientPath = "gradient/Hoki.jpg"
            hoki.filterType = FilterType.Gradient
            hoki.title = hoki.title
            result.add(hoki)

            // The local name space differs from the title and file name, which are Outer Space.
            // Only the title and paths reach the returned object; the local name has no effect
            // outside this block.
            val space = GradientFilterInfo()
            space.imagePath = "file:///android_asset/gradient/Outer-Space.jpg"
            space.title = "Outer Space"
            space.tag = "COLOR filter Outer Space"
            space.gradientPath = "gradient/Outer-Space.jpg"
            space.filterType = FilterType.Gradient
            space.title = space.title
            result.add(space)

            // The purchase state is read once, before the pass, so every entry in this list is
            // judged against the same answer. A purchase completed after this call is only
            // reflected when the list is built again.
            val isBuy: Boolean = PurchaseHelpr.hasAllBuy(context)
            // The range 0..result.size - 1 is inclusive at both ends. For an empty list it would
            // be 0..-1, which is empty, so the loop body would not run. Tags and locks both depend
            // on position. Inserting an entry near the top therefore changes the tag of every
            // entry after it and can move an entry across the lock boundary.
            for (i in 0..result.size - 1) {
                val filter = result.get(i)
                // This replaces the name-based tag set in each entry block with one built from the
                // index. For example, White Smoke at index 3 ends up tagged "grey color3". A
                // filter's final tag therefore follows from where it sits in this list, not from
                // its title.
                filter.tag = "grey color" + i
                // Because the test is i > 10, indices 0 to 10, eleven entries, are never locked.
                // With 17 entries, indices 11 to 16 are locked, but only when isBuy is false. When
                // isBuy is true the branch never runs and lockType is not assigned at all, so a
                // buyer's filters carry their default value rather than an explicit unlocked one.
                if (i > 10 && !isBuy) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // The list is returned as built, with no copy. getFilterGroups stores this same
            // instance as a group's children.
            return result
        }

        /**
         * Builds 24 entries. getFilterGroups places this list under the group it names PINK, not
         * under RED. If hasAllBuy is false, indices 11 to 23, thirteen entries from Ruby through
         * Watermelon, are locked. Indices 0 to 10, Pink through Hot Pink, are left as constructed.
         */
        fun getRedFilters(context: Context): ArrayList<BaseFilterInfo> {
            val result = ArrayList<BaseFilterInfo>()

            // The entry titled Pink comes first in this builder, which getFilterGroups shows under
            // the PINK group. Which group a filter belongs to is decided only by the builder that
            // adds it, not by its title or its asset name.
            val pink = GradientFilterInfo()
            pink.imagePath = "file:///android_asset/gradient/Pink.jpg"
            pink.title = "Pink"
            pink.tag = "COLOR filter Pink"
            pink.gradientPath = "gradient/Pink.jpg"
            pink.filterType = FilterType.Gradient
            pink.title = pink.title
            result.add(pink)

            val lemonade = GradientFilterInfo()
            lemonade.imagePath = "file:///android_asset/gradient/Lemonade.jpg"
            lemonade.title = "Lemonade"
            lemonade.tag = "COLOR filter Lemonade"
            lemonade.gradientPath = "gradient/Lemonade.jpg"
            lemonade.filterType = FilterType.Gradient
            lemonade.title = lemonade.title
            result.add(lemonade)

            val carnation = GradientFilterInfo()
            carnation.imagePath = "file:///android_asset/gradient/Carnation.jpg"
            carnation.title = "Carnation"
            carnation.tag = "COLOR filter Carnation"
            carnation.gradientPath = "gradient/Carnation.jpg"
            carnation.filterType = FilterType.Gradient
            carnation.title = carnation.title
            result.add(carnation)

            val flamingo = GradientFilterInfo()
            flamingo.imagePath = "file:///android_asset/gradient/Flamingo.jpg"
            flamingo.title = "Flamingo"
            flamingo.tag = "COLOR filter Flamingo"
            flamingo.gradientPath = "gradient/Flamingo.jpg"
            flamingo.filterType = FilterType.Gradient
            flamingo.title = flamingo.title
            result.add(flamingo)

            val amaranth = GradientFilterInfo()
            amaranth.imagePath = "file:///android_asset/gradient/Amaranth.jpg"
            amaranth.title = "Amaranth"
            amaranth.tag = "COLOR filter Amaranth"
            amaranth.gradientPath = "gradient/Amaranth.jpg"
            amaranth.filterType = FilterType.Gradient
            amaranth.title = amaranth.title
            result.add(amaranth)

            val lavender = GradientFilterInfo()
            lavender.imagePath = "file:///android_asset/gradient/Lavender.jpg"
            lavender.title = "Lavender"
            lavender.tag = "COLOR filter Lavender"
            lavender.gradientPath = "gradient/Lavender.jpg"
            lavender.filterType = FilterType.Gradient
            lavender.title = lavender.title
            result.add(lavender)

            val babyPink = GradientFilterInfo()
            babyPink.imagePath = "file:///android_asset/gradient/Baby-Pink.jpg"
            babyPink.title = "Baby Pink"
            babyPink.tag = "COLOR filter Baby Pink"
            babyPink.gradientPath = "gradient/Baby-Pink.jpg"
            babyPink.filterType = FilterType.Gradient
            babyPink.title = babyPink.title
            result.add(babyPink)

            val salmon = GradientFilterInfo()
            salmon.imagePath = "file:///android_asset/gradient/Salmon.jpg"
            salmon.title = "Salmon"
            salmon.tag = "COLOR filter Salmon"
            salmon.gradientPath = "gradient/Salmon.jpg"
            salmon.filterType = FilterType.Gradient
            salmon.title = salmon.title
            result.add(salmon)

            val taffy = GradientFilterInfo()
            taffy.imagePath = "file:///android_asset/gradient/Taffy.jpg"
            taffy.title = "Taffy"
            taffy.tag = "COLOR filter Taffy"
            taffy.gradientPath = "gradient/Taffy.jpg"
            taffy.filterType = FilterType.Gradient
            taffy.title = taffy.title
            result.add(taffy)

            val fuchsia = GradientFilterInfo()
            fuchsia.imagePath = "file:///android_asset/gradient/Fuchsia.jpg"
            fuchsia.title = "Fuchsia"
            fuchsia.tag = "COLOR filter Fuchsia"
            fuchsia.gradientPath = "gradient/Fuchsia.jpg"
            fuchsia.filterType = FilterType.Gradient
            fuchsia.title = fuchsia.title
            result.add(fuchsia)

            val hotPink = GradientFilterInfo()
            hotPink.imagePath = "file:///android_asset/gradient/Hot-Pink.jpg"
            hotPink.title = "Hot Pink"
            hotPink.tag = "COLOR filter Hot Pink"
            hotPink.gradientPath = "gradient/Hot-Pink.jpg"
            hotPink.filterType = FilterType.Gradient
            hotPink.title = hotPink.title
            result.add(hotPink)

            // Ruby is at index 11, the first position the i > 10 test catches. Without a full
            // purchase it is therefore the first locked entry of this list, while Hot Pink just
            // above it stays open.
            val ruby = GradientFilterInfo()
            ruby.imagePath = "file:///android_asset/gradient/Ruby.jpg"
            ruby.title = "Ruby"
            ruby.tag = "COLOR filter Ruby"
            ruby.gradientPath = "gradient/Ruby.jpg"
            ruby.filterType = FilterType.Gradient
            ruby.title = ruby.title
            result.add(ruby)

            val frenchRose = GradientFilterInfo()
            frenchRose.imagePath = "file:///android_asset/gradient/French-Rose.jpg"
            frenchRose.title = "French Rose"
            frenchRose.tag = "COLOR filter French Rose"
            frenchRose.gradientPath = "gradient/French-Rose.jpg"
            frenchRose.filterType = FilterType.Gradient
            frenchRose.title = frenchRose.title
            result.add(frenchRose)

            val punch = GradientFilterInfo()
            punch.imagePath = "file:///android_asset/gradient/Punch.jpg"
            punch.title = "Punch"
            punch.tag = "COLOR filter Punch"
            punch.gradientPath = "gradient/Punch.jpg"
            punch.filterType = FilterType.Gradient
            punch.title = punch.title
            result.add(punch)

            val ultra = GradientFilterInfo()
            ultra.imagePath = "file:///android_asset/gradient/Ultra.jpg"
            ultra.title = "Ultra"
            ultra.tag = "COLOR filter Ultra"
            ultra.gradientPath = "gradient/Ultra.jpg"
            ultra.filterType = FilterType.Gradient
            ultra.title = ultra.title
            result.add(ultra)

            val cerise = GradientFilterInfo()
            cerise.imagePath = "file:///android_asset/gradient/Cerise.jpg"
            cerise.title = "Cerise"
            cerise.tag = "COLOR filter Cerise"
            cerise.gradientPath = "gradient/Cerise.jpg"
            cerise.filterType = FilterType.Gradient
            cerise.title = cerise.title
            result.add(cerise)

            val thulian = GradientFilterInfo()
            thulian.imagePath = "file:///android_asset/gradient/Thulian.jpg"
            thulian.title = "Thulian"
            thulian.tag = "COLOR filter Thulian"
            thulian.gradientPath = "gradient/Thulian.jpg"
            thulian.filterType = FilterType.Gradient
            thulian.title = thulian.title
            result.add(thulian)

            val megenta = GradientFilterInfo()
            megenta.imagePath = "file:///android_asset/gradient/Megenta.jpg"
            megenta.title = "Megenta"
            megenta.tag = "COLOR filter Megenta"
            megenta.gradientPath = "gradient/Megenta.jpg"
            megenta.filterType = FilterType.Gradient
            megenta.title = megenta.title
            result.add(megenta)

            val brick = GradientFilterInfo()
            brick.imagePath = "file:///android_asset/gradient/Brick.jpg"
            brick.title = "Brick"
            brick.tag = "COLOR filter Brick"
            brick.gradientPath = "gradient/Brick.jpg"
            brick.filterType = FilterType.Gradient
            brick.title = brick.title
            result.add(brick)

            val rosePink = GradientFilterInfo()
            rosePink.imagePath = "file:///android_asset/gradient/Rose-Pink.jpg"
            rosePink.title = "Rose Pink"
            rosePink.tag = "COLOR filter Rose Pink"
            rosePink.gradientPath = "gradient/Rose-Pink.jpg"
            rosePink.filterType = FilterType.Gradient
            rosePink.title = rosePink.title
            result.add(rosePink)

            val creamy = GradientFilterInfo()
            creamy.imagePath = "file:///android_asset/gradient/Creamy.jpg"
            creamy.title = "Creamy"
            creamy.tag = "COLOR filter Creamy"
            creamy.gradientPath = "gradient/Creamy.jpg"
            creamy.filterType = FilterType.Gradient
            creamy.title = creamy.title
            result.add(creamy)

            val bubbleGum = GradientFilterInfo()
            bubbleGum.imagePath = "file:///android_asset/gradient/Bubble-Gum.jpg"
            bubbleGum.title = "Bubble Gum"
            bubbleGum.tag = "COLOR filter Bubble Gum"
            bubbleGum.gradientPath = "gradient/Bubble-Gum.jpg"
            bubbleGum.filterType = FilterType.Gradient
            bubbleGum.title = bubbleGum.title
            result.add(bubbleGum)

            val fandango = GradientFilterInfo()
            fandango.imagePath = "file:///android_asset/gradient/Fandango.jpg"
            fandango.title = "Fandango"
            fandango.tag = "COLOR filter Fandango"
            fandango.gradientPath = "gradient/Fandango.jpg"
            fandango.filterType = FilterType.Gradient
            fandango.title = fandango.title
            result.add(fandango)

            val watermelon = GradientFilterInfo()
            watermelon.imagePath = "file:///android_asset/gradient/Watermelon.jpg"
            watermelon.title = "Watermelon"
            watermelon.tag = "COLOR filter Watermelon"
            watermelon.gradientPath = "gradient/Watermelon.jpg"
            watermelon.filterType = FilterType.Gradient
            watermelon.title = watermelon.title
            result.add(watermelon)

            // Each builder calls hasAllBuy itself. A single getFilterGroups call therefore asks
            // PurchaseHelpr nine times. If the answer changed between two of those calls, groups
            // built before and after the change would be locked differently.
            val isBuy: Boolean = PurchaseHelpr.hasAllBuy(context)
            for (i in 0..result.size - 1) {
                val filter = result.get(i)
                // The prefix here is "Red color" with a capital R, while the other colour builders
                // use lowercase words. Final tags run from "Red color0" to "Red color23". Any
                // string equality test on these tags has to match that exact case.
                filter.tag = "Red color" + i
                // This uses the same boundary as the grey, purple, yellow, orange, green and blue
                // builders. What differs between lists is only how many entries fall past index
                // 10: here 24 - 11 = 13.
                if (i > 10 && !isBuy) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // Returns the 24-entry list. Without a full purchase, 11 of its entries are open and
            // 13 are locked.
            return result
        }

        /**
         * Builds 19 entries. If hasAllBuy is false, indices 11 to 18, eight entries from Plum
         * through Medium Purple, are locked. Indices 0 to 10, Blue Chalk through Seance, stay as
         * constructed.
         */
        fun getPurpleFilters(context: Context): ArrayList<BaseFilterInfo> {
            val result = ArrayList<BaseFilterInfo>()

            val blueChalk = GradientFilterInfo()
            blueChalk.imagePath = "file:///android_asset/gradient/Blue-Chalk.jpg"
            blueChalk.title = "Blue Chalk"
            blueChalk.tag = "COLOR filter Blue Chalk"
            blueChalk.gradientPath = "gradient/Blue-Chalk.jpg"
            blueChalk.filterType = FilterType.Gradient
            blueChalk.title = blueChalk.title
            result.add(blueChalk)

            val wistful = GradientFilterInfo()
            wistful.imagePath = "file:///android_asset/gradient/Wistful.jpg"
            wistful.title = "Wistful"
            wistful.tag = "COLOR filter Wistful"
            wistful.gradientPath = "gradient/Wistful.jpg"
            wistful.filterType = FilterType.Gradient
            wistful.title = wistful.title
            result.add(wistful)

            val scampi = GradientFilterInfo()
            scampi.imagePath = "file:///android_asset/gradient/Scampi.jpg"
            scampi.title = "Scampi"
            scampi.tag = "COLOR filter Scampi"
            scampi.gradientPath = "gradient/Scampi.jpg"
            scampi.filterType = FilterType.Gradient
            scampi.title = scampi.title
            result.add(scampi)

            val mauve = GradientFilterInfo()
            mauve.imagePath = "file:///android_asset/gradient/Mauve.jpg"
            mauve.title = "Mauve"
            mauve.tag = "COLOR filter Mauve"
            mauve.gradientPath = "gradient/Mauve.jpg"
            mauve.filterType = FilterType.Gradient
            mauve.title = mauve.title
            result.add(mauve)

            val snuff = GradientFilterInfo()
            snuff.imagePath = "file:///android_asset/gradient/Snuff.jpg"
            snuff.title = "Snuff"
            snuff.tag = "COLOR filter Snuff"
            snuff.gradientPath = "gradient/Snuff.jpg"
            snuff.filterType = FilterType.Gradient
            snuff.title = snuff.title
            result.add(snuff)

            val lavendarPurple = GradientFilterInfo()
            lavendarPurple.imagePath = "file:///android_asset/gradient/Lavender-Purple.jpg"
            lavendarPurple.title = "Lavender Purple"
            lavendarPurple.tag = "COLOR filter Lavender Purple"
            lavendarPurple.gradientPath = "gradient/Lavender-Purple.jpg"
            lavendarPurple.filterType = FilterType.Gradient
            lavendarPurple.title = lavendarPurple.title
            result.add(lavendarPurple)

            val lightWisteria = GradientFilterInfo()
            lightWisteria.imagePath = "file:///android_asset/gradient/Light-Wisteria.jpg"
            lightWisteria.title = "Light Wisteria"
            lightWisteria.tag = "COLOR filter Light Wisteria"
            lightWisteria.gradientPath = "gradient/Light-Wisteria.jpg"
            lightWisteria.filterType = FilterType.Gradient
            lightWisteria.title = lightWisteria.title
            result.add(lightWisteria)

            // The title Ce Soir maps to the file Ce-Soir.jpg. The mapping from a spaced title to a
            // hyphenated file name is done by hand in each entry, not computed, so a typo in
            // either literal goes unnoticed here.
            val ceSoir = GradientFilterInfo()
            ceSoir.imagePath = "file:///android_asset/gradient/Ce-Soir.jpg"
            ceSoir.title = "Ce Soir"
            ceSoir.tag = "COLOR filter Ce Soir"
            ceSoir.gradientPath = "gradient/Ce-Soir.jpg"
            ceSoir.filterType = FilterType.Gradient
            ceSoir.title = ceSoir.title
            result.add(ceSoir)

            val wisteria = GradientFilterInfo()
            wisteria.imagePath = "file:///android_asset/gradient/Wisteria.jpg"
            wisteria.title = "Wisteria"
            wisteria.tag = "COLOR filter Wisteria"
            wisteria.gradientPath = "gradient/Wisteria.jpg"
            wisteria.filterType = FilterType.Gradient
            wisteria.title = wisteria.title
            result.add(wisteria)

            val studio = GradientFilterInfo()
            studio.imagePath = "file:///android_asset/gradient/Studio.jpg"
            studio.title = "Studio"
            studio.tag = "COLOR filter Studio"
            studio.gradientPath = "gradient/Studio.jpg"
            studio.filterType = FilterType.Gradient
            studio.title = studio.title
            result.add(studio)

            // Seance is at index 10, the last open slot. Anything inserted above it pushes Seance
            // to index 11, where it would be locked for users without the purchase.
            val seance = GradientFilterInfo()
            seance.imagePath = "file:///android_asset/gradient/Seance.jpg"
            seance.title = "Seance"
            seance.tag = "COLOR filter Seance"
            seance.gradientPath = "gradient/Seance.jpg"
            seance.filterType = FilterType.Gradient
            seance.title = seance.title
            result.add(seance)

            val plum = GradientFilterInfo()
            plum.imagePath = "file:///android_asset/gradient/Plum.jpg"
            plum.title = "Plum"
            plum.tag = "COLOR filter Plum"
            plum.gradientPath = "gradient/Plum.jpg"
            plum.filterType = FilterType.Gradient
            plum.title = plum.title
            result.add(plum)

            val mediumredviolet = GradientFilterInfo()
            mediumredviolet.imagePath = "file:///android_asset/gradient/Medium-Red-Violet.jpg"
            mediumredviolet.title = "Medium Red Violet"
            mediumredviolet.tag = "COLOR filter Medium Red Violet"
            mediumredviolet.gradientPath = "gradient/Medium-Red-Violet.jpg"
            mediumredviolet.filterType = FilterType.Gradient
            mediumredviolet.title = mediumredviolet.title
            result.add(mediumredviolet)

            // Unlike most multi-word entries, this title has no space and its file name has no
            // hyphen. The title and the asset base name are identical strings.
            val rebeccapurple = GradientFilterInfo()
            rebeccapurple.imagePath = "file:///android_asset/gradient/RebeccaPurple.jpg"
            rebeccapurple.title = "RebeccaPurple"
            rebeccapurple.tag = "COLOR filter RebeccaPurple"
            rebeccapurple.gradientPath = "gradient/RebeccaPurple.jpg"
            rebeccapurple.filterType = FilterType.Gradient
            rebeccapurple.title = rebeccapurple.title
            result.add(rebeccapurple)

            val honeyFlower = GradientFilterInfo()
            honeyFlower.imagePath = "file:///android_asset/gradient/Honey-Flower.jpg"
            honeyFlower.title = "Honey Flower"
            honeyFlower.tag = "COLOR filter Honey Flower"
            honeyFlower.gradientPath = "gradient/Honey-Flower.jpg"
            honeyFlower.filterType = FilterType.Gradient
            honeyFlower.title = honeyFlower.title
            result.add(honeyFlower)

            val lightslateblue = GradientFilterInfo()
            lightslateblue.imagePath = "file:///android_asset/gradient/Light-Slate-Blue.jpg"
            lightslateblue.title = "Light Slate Blue"
            lightslateblue.tag = "COLOR filter Light Slate Blue"
            lightslateblue.gradientPath = "gradient/Light-Slate-Blue.jpg"
            lightslateblue.filterType = FilterType.Gradient
            lightslateblue.title = lightslateblue.title
            result.add(lightslateblue)

            val electricindigo = GradientFilterInfo()
            electricindigo.imagePath = "file:///android_asset/gradient/Electric-Indigo.jpg"
            electricindigo.title = "Electric Indigo"
            electricindigo.tag = "COLOR filter Electric Indigo"
            electricindigo.gradientPath = "gradient/Electric-Indigo.jpg"
            electricindigo.filterType = FilterType.Gradient
            electricindigo.title = electricindigo.title
            result.add(electricindigo)

            val electricpurple = GradientFilterInfo()
            electricpurple.imagePath = "file:///android_asset/gradient/Electric-Purple.jpg"
            electricpurple.title = "Electric Purple"
            electricpurple.tag = "COLOR filter Electric Purple"
            electricpurple.gradientPath = "gradient/Electric-Purple.jpg"
            electricpurple.filterType = FilterType.Gradient
            electricpurple.title = electricpurple.title
            result.add(electricpurple)

            val mediumPurple = GradientFilterInfo()
            mediumPurple.imagePath = "file:///android_asset/gradient/Medium-Purple.jpg"
            mediumPurple.title = "Medium Purple"
            mediumPurple.tag = "COLOR filter Medium Purple"
            mediumPurple.gradientPath = "gradient/Medium-Purple.jpg"
            mediumPurple.filterType = FilterType.Gradient
            mediumPurple.title = mediumPurple.title
            result.add(mediumPurple)

            // The purchase check happens only after all 19 entries exist, so building the objects
            // does not depend on the purchase state. Only the lock pass that follows does.
            val isBuy: Boolean = PurchaseHelpr.hasAllBuy(context)
            for (i in 0..result.size - 1) {
                val filter = result.get(i)
                // Final tags run from "purple color0" to "purple color18", replacing the "COLOR
                // filter …" values set above.
                filter.tag = "purple color" + i
                if (i > 10 && !isBuy) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // Returns the purple list. getFilterGroups stores it as the children of the PURPLE
            // group.
            return result
        }

        /**
         * Builds 18 entries and uses a lower lock boundary than the other colour builders. The
         * test i > 7 leaves only indices 0 to 7, Wax Flower through Cabaret, open. If hasAllBuy is
         * false, indices 8 to 17, ten entries, are locked. getFilterGroups shows this list under
         * the group it names RED.
         */
        fun getPinkFilters(context: Context): ArrayList<BaseFilterInfo> {
            val result = ArrayList<BaseFilterInfo>()

            // Entries here are written in the same shape as in the other builders. The earlier
            // boundary comes only from the threshold in the final loop, not from anything set on
            // the entries.
            val waxFlower = GradientFilterInfo()
            waxFlower.imagePath = "file:///android_asset/gradient/Wax-Flower.jpg"
            waxFlower.title = "Wax Flower"
            waxFlower.tag = "COLOR filter Wax Flower"
            waxFlower.gradientPath = "gradient/Wax-Flower.jpg"
            waxFlower.filterType = FilterType.Gradient
            waxFlower.title = waxFlower.title
            result.add(waxFlower)

            val vividTangerine = GradientFilterInfo()
            vividTangerine.imagePath = "file:///android_asset/gradient/Vivid-Tangerine.jpg"
            vividTangerine.title = "Vivid Tangerine"
            vividTangerine.tag = "COLOR filter Vivid Tangerine"
            vividTangerine.gradientPath = "gradient/Vivid-Tangerine.jpg"
            vividTangerine.filterType = FilterType.Gradient
            vividTangerine.title = vividTangerine.title
            result.add(vividTangerine)

            val newYorkPink = GradientFilterInfo()
            newYorkPink.imagePath = "file:///android_asset/gradient/New-York-Pink.jpg"
            newYorkPink.title = "New York Pink"
            newYorkPink.tag = "COLOR filter New York Pink"
            newYorkPink.gradientPath = "gradient/New-York-Pink.jpg"
            newYorkPink.filterType = FilterType.Gradient
            newYorkPink.title = newYorkPink.title
            result.add(newYorkPink)

            val sunglo = GradientFilterInfo()
            sunglo.imagePath = "file:///android_asset/gradient/Sunglo.jpg"
            sunglo.title = "Sunglo"
            sunglo.tag = "COLOR filter Sunglo"
            sunglo.gradientPath = "gradient/Sunglo.jpg"
            sunglo.filterType = FilterType.Gradient
            sunglo.title = sunglo.title
            result.add(sunglo)

            val softRed = GradientFilterInfo()
            softRed.imagePath = "file:///android_asset/gradient/Soft-Red.jpg"
            softRed.title = "Soft Red"
            softRed.tag = "COLOR filter Soft Red"
            softRed.gradientPath = "gradient/Soft-Red.jpg"
            softRed.filterType = FilterType.Gradient
            softRed.title = softRed.title
            result.add(softRed)

            val chestnutRose = GradientFilterInfo()
            chestnutRose.imagePath = "file:///android_asset/gradient/Chestnut-Rose.jpg"
            chestnutRose.title = "Chestnut Rose"
            chestnutRose.tag = "COLOR filter Chestnut Rose"
            chestnutRose.gradientPath = "gradient/Chestnut-Rose.jpg"
            chestnutRose.filterType = FilterType.Gradient
            chestnutRose.title = chestnutRose.title
            result.add(chestnutRose)

            val valencia = GradientFilterInfo()
            valencia.imagePath = "file:///android_asset/gradient/Valencia.jpg"
            valencia.title = "Valencia"
            valencia.tag = "COLOR filter Valencia"
            valencia.gradientPath = "gradient/Valencia.jpg"
            valencia.filterType = FilterType.Gradient
            valencia.title = valencia.title
            result.add(valencia)

            // Cabaret is at index 7, the last open position under the i > 7 test used by this
            // builder.
            val cabaret = GradientFilterInfo()
            cabaret.imagePath = "file:///android_asset/gradient/Cabaret.jpg"
            cabaret.title = "Cabaret"
            cabaret.tag = "COLOR filter Cabaret"
            cabaret.gradientPath = "gradient/Cabaret.jpg"
            cabaret.filterType = FilterType.Gradient
            cabaret.title = cabaret.title
            result.add(cabaret)

            // Razzmatazz is at index 8, the first locked entry of this list for a user without the
            // purchase. That is three positions earlier than in the builders that test i > 10.
            val razzmatazz = GradientFilterInfo()
            razzmatazz.imagePath = "file:///android_asset/gradient/Razzmatazz.jpg"
            razzmatazz.title = "Razzmatazz"
            razzmatazz.tag = "COLOR filter Razzmatazz"
            razzmatazz.gradientPath = "gradient/Razzmatazz.jpg"
            razzmatazz.filterType = FilterType.Gradient
            razzmatazz.title = razzmatazz.title
            result.add(razzmatazz)

            val radicalRed = GradientFilterInfo()
            radicalRed.imagePath = "file:///android_asset/gradient/Radical-Red.jpg"
            radicalRed.title = "Radical Red"
            radicalRed.tag = "COLOR filter Radical Red"
            radicalRed.gradientPath = "gradient/Radical-Red.jpg"
            radicalRed.filterType = FilterType.Gradient
            radicalRed.title = radicalRed.title
            result.add(radicalRed)

            val sunsetOrange = GradientFilterInfo()
            sunsetOrange.imagePath = "file:///android_asset/gradient/Sunset-Orange.jpg"
            sunsetOrange.title = "Sunset Orange"
            sunsetOrange.tag = "COLOR filter Sunset Orange"
            sunsetOrange.gradientPath = "gradient/Sunset-Orange.jpg"
            sunsetOrange.filterType = FilterType.Gradient
            sunsetOrange.title = sunsetOrange.title
            result.add(sunsetOrange)

            val pomegranate = GradientFilterInfo()
            pomegranate.imagePath = "file:///android_asset/gradient/Pomegranate.jpg"
            pomegranate.title = "Pomegranate"
            pomegranate.tag = "COLOR filter Pomegranate"
            pomegranate.gradientPath = "gradient/Pomegranate.jpg"
            pomegranate.filterType = FilterType.Gradient
            pomegranate.title = pomegranate.title
            result.add(pomegranate)

            val scarlet = GradientFilterInfo()
            scarlet.imagePath = "file:///android_asset/gradient/Scarlet.jpg"
            scarlet.title = "Scarlet"
            scarlet.tag = "COLOR filter Scarlet"
            scarlet.gradientPath = "gradient/Scarlet.jpg"
            scarlet.filterType = FilterType.Gradient
            scarlet.title = scarlet.title
            result.add(scarlet)

            val cinnabar = GradientFilterInfo()
            cinnabar.imagePath = "file:///android_asset/gradient/Cinnabar.jpg"
            cinnabar.title = "Cinnabar"
            cinnabar.tag = "COLOR filter Cinnabar"
            cinnabar.gradientPath = "gradient/Cinnabar.jpg"
            cinnabar.filterType = FilterType.Gradient
            cinnabar.title = cinnabar.title
            result.add(cinnabar)

            val thunderbird = GradientFilterInfo()
            thunderbird.imagePath = "file:///android_asset/gradient/Thunderbird.jpg"
            thunderbird.title = "Thunderbird"
            thunderbird.tag = "COLOR filter Thunderbird"
            thunderbird.gradientPath = "gradient/Thunderbird.jpg"
            thunderbird.filterType = FilterType.Gradient
            thunderbird.title = thunderbird.title
            result.add(thunderbird)

            val monza = GradientFilterInfo()
            monza.imagePath = "file:///android_asset/gradient/Monza.jpg"
            monza.title = "Monza"
            monza.tag = "COLOR filter Monza"
            monza.gradientPath = "gradient/Monza.jpg"
            monza.filterType = FilterType.Gradient
            monza.title = monza.title
            result.add(monza)

            val tallpoppy = GradientFilterInfo()
            tallpoppy.imagePath = "file:///android_asset/gradient/Tall-Poppy.jpg"
            tallpoppy.title = "Tall Poppy"
            tallpoppy.tag = "COLOR filter Tall Poppy"
            tallpoppy.gradientPath = "gradient/Tall-Poppy.jpg"
            tallpoppy.filterType = FilterType.Gradient
            tallpoppy.title = tallpoppy.title
            result.add(tallpoppy)

            val oldbrick = GradientFilterInfo()
            oldbrick.imagePath = "file:///android_asset/gradient/Old-Brick.jpg"
            oldbrick.title = "Old Brick"
            oldbrick.tag = "COLOR filter Old Brick"
            oldbrick.gradientPath = "gradient/Old-Brick.jpg"
            oldbrick.filterType = FilterType.Gradient
            oldbrick.title = oldbrick.title
            result.add(oldbrick)

            // The same single purchase read as in the other builders. The lock pass below differs
            // only in its threshold.
            val isBuy: Boolean = PurchaseHelpr.hasAllBuy(context)
            for (i in 0..result.size - 1) {
                val filter = result.get(i)
                // Final tags run from "pink color0" to "pink color17".
                filter.tag = "pink color" + i
                // The threshold 7 is specific to this builder. If it were 10 as elsewhere,
                // Razzmatazz, Radical Red and Sunset Orange (indices 8 to 10) would stay open for
                // users without the purchase, and 7 entries instead of 10 would be locked.
                if (i > 7 && !isBuy) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // Returns the 18-entry list. getFilterGroups attaches it to the group named RED.
            return result
        }

        /**
         * Builds 18 entries. If hasAllBuy is false, indices 11 to 17, seven entries from Yellow
         * through Ripe Lemon, are locked. Indices 0 to 10, Orchid White through Chartreuse Yellow,
         * stay as constructed.
         */
        fun getYellowFilters(context: Context): ArrayList<BaseFilterInfo> {
            val result = ArrayList<BaseFilterInfo>()

            val orchidWhite = GradientFilterInfo()
            orchidWhite.imagePath = "file:///android_asset/gradient/Orchid-White.jpg"
            orchidWhite.title = "Orchid White"
            orchidWhite.tag = "COLOR filter Orchid White"
            orchidWhite.gradientPath = "gradient/Orchid-White.jpg"
            orchidWhite.filterType = FilterType.Gradient
            orchidWhite.title = orchidWhite.title
            result.add(orchidWhite)

            val ginFizz = GradientFilterInfo()
            ginFizz.imagePath = "file:///android_asset/gradient/Gin-Fizz.jpg"
            ginFizz.title = "Gin Fizz"
            ginFizz.tag = "COLOR filter Gin Fizz"
            ginFizz.gradientPath = "gradient/Gin-Fizz.jpg"
            ginFizz.filterType = FilterType.Gradient
            ginFizz.title = ginFizz.title
            result.add(ginFizz)

            // Cream at index 2 uses Cream.jpg, a different asset from Cream Can, which is added
            // later at index 13. The two are separate filters with different titles and files.
            val cream = GradientFilterInfo()
            cream.imagePath = "file:///android_asset/gradient/Cream.jpg"
            cream.title = "Cream"
            cream.tag = "COLOR filter Cream"
            cream.gradientPath = "gradient/Cream.jpg"
            cream.filterType = FilterType.Gradient
            cream.title = cream.title
            result.add(cream)

            val dolly = GradientFilterInfo()
            dolly.imagePath = "file:///android_asset/gradient/Dolly.jpg"
            dolly.title = "Dolly"
            dolly.tag = "COLOR filter Dolly"
            dolly.gradientPath = "gradient/Dolly.jpg"
            dolly.filterType = FilterType.Gradient
            dolly.title = dolly.title
            result.add(dolly)

            val marigoldYellow = GradientFilterInfo()
            marigoldYellow.imagePath = "file:///android_asset/gradient/Marigold-Yellow.jpg"
            marigoldYellow.title = "Marigold Yellow"
            marigoldYellow.tag = "COLOR filter Marigold Yellow"
            marigoldYellow.gradientPath = "gradient/Marigold-Yellow.jpg"
            marigoldYellow.filterType = FilterType.Gradient
            marigoldYellow.title = marigoldYellow.title
            result.add(marigoldYellow)

            val witchHaze = GradientFilterInfo()
            witchHaze.imagePath = "file:///android_asset/gradient/Witch-Haze.jpg"
            witchHaze.title = "Witch Haze"
            witchHaze.tag = "COLOR filter Witch Haze"
            witchHaze.gradientPath = "gradient/Witch-Haze.jpg"
            witchHaze.filterType = FilterType.Gradient
            witchHaze.title = witchHaze.title
            result.add(witchHaze)

            val salomie = GradientFilterInfo()
            salomie.imagePath = "file:///android_asset/gradient/Salomie.jpg"
            salomie.title = "Salomie"
            salomie.tag = "COLOR filter Salomie"
            salomie.gradientPath = "gradient/Salomie.jpg"
            salomie.filterType = FilterType.Gradient
            salomie.title = salomie.title
            result.add(salomie)

            val candyCorn = GradientFilterInfo()
            candyCorn.imagePath = "file:///android_asset/gradient/Candy-Corn.jpg"
            candyCorn.title = "Candy Corn"
            candyCorn.tag = "COLOR filter Candy Corn"
            candyCorn.gradientPath = "gradient/Candy-Corn.jpg"
            candyCorn.filterType = FilterType.Gradient
            candyCorn.title = candyCorn.title
            result.add(candyCorn)

            val energyyellow = GradientFilterInfo()
            energyyellow.imagePath = "file:///android_asset/gradient/Energy-Yellow.jpg"
            energyyellow.title = "Energy Yellow"
            energyyellow.tag = "COLOR filter Energy Yellow"
            energyyellow.gradientPath = "gradient/Energy-Yellow.jpg"
            energyyellow.filterType = FilterType.Gradient
            energyyellow.title = energyyellow.title
            result.add(energyyellow)

            val turbo = GradientFilterInfo()
            turbo.imagePath = "file:///android_asset/gradient/Turbo.jpg"
            turbo.title = "Turbo"
            turbo.tag = "COLOR filter Turbo"
            turbo.gradientPath = "gradient/Turbo.jpg"
            turbo.filterType = FilterType.Gradient
            turbo.title = turbo.title
            result.add(turbo)

            // Chartreuse Yellow is at index 10, the last open position. The plain Yellow entry
            // added next lands on index 11 and is the first that can be locked.
            val chartreuseyellow = GradientFilterInfo()
            chartreuseyellow.imagePath = "file:///android_asset/gradient/Chartreuse-Yellow.jpg"
            chartreuseyellow.title = "Chartreuse Yellow"
            chartreuseyellow.tag = "COLOR filter Chartreuse Yellow"
            chartreuseyellow.gradientPath = "gradient/Chartreuse-Yellow.jpg"
            chartreuseyellow.filterType = FilterType.Gradient
            chartreuseyellow.title = chartreuseyellow.title
            result.add(chartreuseyellow)

            val yellow = GradientFilterInfo()
            yellow.imagePath = "file:///android_asset/gradient/Yellow.jpg"
            yellow.title = "Yellow"
            yellow.tag = "COLOR filter Yellow"
            yellow.gradientPath = "gradient/Yellow.jpg"
            yellow.filterType = FilterType.Gradient
            yellow.title = yellow.title
            result.add(yellow)

            val buff = GradientFilterInfo()
            buff.imagePath = "file:///android_asset/gradient/Buff.jpg"
            buff.title = "Buff"
            buff.tag = "COLOR filter Buff"
            buff.gradientPath = "gradient/Buff.jpg"
            buff.filterType = FilterType.Gradient
            buff.title = buff.title
            result.add(buff)

            // The local name cream2 does not match the title or file, which are Cream Can. Only
            // the title and the two paths are stored on the filter.
            val cream2 = GradientFilterInfo()
            cream2.imagePath = "file:///android_asset/gradient/Cream-Can.jpg"
            cream2.title = "Cream Can"
            cream2.tag = "COLOR filter Cream Can"
            cream2.gradientPath = "gradient/Cream-Can.jpg"
            cream2.filterType = FilterType.Gradient
            cream2.title = cream2.title
            result.add(cream2)

            val confetti = GradientFilterInfo()
            confetti.imagePath = "file:///android_asset/gradient/Confetti.jpg"
            confetti.title = "Confetti"
            confetti.tag = "COLOR filter Confetti"
            confetti.gradientPath = "gradient/Confetti.jpg"
            confetti.filterType = FilterType.Gradient
            confetti.title = confetti.title
            result.add(confetti)

            val kournikova = GradientFilterInfo()
            kournikova.imagePath = "file:///android_asset/gradient/Kournikova.jpg"
            kournikova.title = "Kournikova"
            kournikova.tag = "COLOR filter Kournikova"
            kournikova.gradientPath = "gradient/Kournikova.jpg"
            kournikova.filterType = FilterType.Gradient
            kournikova.title = kournikova.title
            result.add(kournikova)

            val saffron = GradientFilterInfo()
            saffron.imagePath = "file:///android_asset/gradient/Saffron.jpg"
            saffron.title = "Saffron"
            saffron.tag = "COLOR filter Saffron"
            saffron.gradientPath = "gradient/Saffron.jpg"
            saffron.filterType = FilterType.Gradient
            saffron.title = saffron.title
            result.add(saffron)

            val ripelemon = GradientFilterInfo()
            ripelemon.imagePath = "file:///android_asset/gradient/Ripe-Lemon.jpg"
            ripelemon.title = "Ripe Lemon"
            ripelemon.tag = "COLOR filter Ripe Lemon"
            ripelemon.gradientPath = "gradient/Ripe-Lemon.jpg"
            ripelemon.filterType = FilterType.Gradient
            ripelemon.title = ripelemon.title
            result.add(ripelemon)

            // This is the only input that decides locking in this method. Context is used for
            // nothing else.
            val isBuy: Boolean = PurchaseHelpr.hasAllBuy(context)
            for (i in 0..result.size - 1) {
                val filter = result.get(i)
                // Final tags run from "yellow color0" to "yellow color17".
                filter.tag = "yellow color" + i
                if (i > 10 && !isBuy) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // Returns the yellow list. getFilterGroups makes it the children of the last group,
            // YELLOW.
            return result
        }

        /**
         * Builds 21 entries. If hasAllBuy is false, indices 11 to 20, ten entries from California
         * through Vivid, are locked. Indices 0 to 10, Cape Honey through Fire Bush, stay as
         * constructed.
         */
        fun getOrangeFilters(context: Context): ArrayList<BaseFilterInfo> {
            val result = ArrayList<BaseFilterInfo>()

            val capeHoney = GradientFilterInfo()
            capeHoney.imagePath = "file:///android_asset/gradient/Cape-Honey.jpg"
            capeHoney.title = "Cape Honey"
            capeHoney.tag = "COLOR filter Cape Honey"
            capeHoney.gradientPath = "gradient/Cape-Honey.jpg"
            capeHoney.filterType = FilterType.Gradient
            capeHoney.title = capeHoney.title
            result.add(capeHoney)

            val goldenrod = GradientFilterInfo()
            goldenrod.imagePath = "file:///android_asset/gradient/Goldenrod.jpg"
            goldenrod.title = "Goldenrod"
            goldenrod.tag = "COLOR filter Goldenrod"
            goldenrod.gradientPath = "gradient/Goldenrod.jpg"
            goldenrod.filterType = FilterType.Gradient
            goldenrod.title = goldenrod.title
            result.add(goldenrod)

            val mySin = GradientFilterInfo()
            mySin.imagePath = "file:///android_asset/gradient/My-Sin.jpg"
            mySin.title = "My Sin"
            mySin.tag = "COLOR filter My Sin"
            mySin.gradientPath = "gradient/My-Sin.jpg"
            mySin.filterType = FilterType.Gradient
            mySin.title = mySin.title
            result.add(mySin)

            val sandstorm = GradientFilterInfo()
            sandstorm.imagePath = "file:///android_asset/gradient/Sandstorm.jpg"
            sandstorm.title = "Sandstorm"
            sandstorm.tag = "COLOR filter Sandstorm"
            sandstorm.gradientPath = "gradient/Sandstorm.jpg"
            sandstorm.filterType = FilterType.Gradient
            sandstorm.title = sandstorm.title
            result.add(sandstorm)

            val saffronMango = GradientFilterInfo()
            saffronMango.imagePath = "file:///android_asset/gradient/Saffron-Mango.jpg"
            saffronMango.title = "Saffron Mango"
            saffronMango.tag = "COLOR filter Saffron Mango"
            saffronMango.gradientPath = "gradient/Saffron-Mango.jpg"
            saffronMango.filterType = FilterType.Gradient
            saffronMango.title = saffronMango.title
            result.add(saffronMango)

            val casablanca = GradientFilterInfo()
            casablanca.imagePath = "file:///android_asset/gradient/Casablanca.jpg"
            casablanca.title = "Casablanca"
            casablanca.tag = "COLOR filter Casablanca"
            casablanca.gradientPath = "gradient/Casablanca.jpg"
            casablanca.filterType = FilterType.Gradient
            casablanca.title = casablanca.title
            result.add(casablanca)

            // Lightning Yellow is built here and not in getYellowFilters. A word in a title has no
            // bearing on which group shows the entry.
            val lightningYellow = GradientFilterInfo()
            lightningYellow.imagePath = "file:///android_asset/gradient/Lightning-Yellow.jpg"
            lightningYellow.title = "Lightning Yellow"
            lightningYellow.tag = "COLOR filter Lightning Yellow"
            lightningYellow.gradientPath = "gradient/Lightning-Yellow.jpg"
            lightningYellow.filterType = FilterType.Gradient
            lightningYellow.title = lightningYellow.title
            result.add(lightningYellow)

            val supernova = GradientFilterInfo()
            supernova.imagePath = "file:///android_asset/gradient/Supernova.jpg"
            supernova.title = "Supernova"
            supernova.tag = "COLOR filter Supernova"
            supernova.gradientPath = "gradient/Supernova.jpg"
            supernova.filterType = FilterType.Gradient
            supernova.title = supernova.title
            result.add(supernova)

            val seaBuckthorn = GradientFilterInfo()
            seaBuckthorn.imagePath = "file:///android_asset/gradient/Sea-Buckthorn.jpg"
            seaBuckthorn.title = "Sea Buckthorn"
            seaBuckthorn.tag = "COLOR filter Sea Buckthorn"
            seaBuckthorn.gradientPath = "gradient/Sea-Buckthorn.jpg"
            seaBuckthorn.filterType = FilterType.Gradient
            seaBuckthorn.title = seaBuckthorn.title
            result.add(seaBuckthorn)

            val buttercup = GradientFilterInfo()
            buttercup.imagePath = "file:///android_asset/gradient/Buttercup.jpg"
            buttercup.title = "Buttercup"
            buttercup.tag = "COLOR filter Buttercup"
            buttercup.gradientPath = "gradient/Buttercup.jpg"
            buttercup.filterType = FilterType.Gradient
            buttercup.title = buttercup.title
            result.add(buttercup)

            // Fire Bush is at index 10, the last open position of this list.
            val firebush = GradientFilterInfo()
            firebush.imagePath = "file:///android_asset/gradient/Fire-Bush.jpg"
            firebush.title = "Fire Bush"
            firebush.tag = "COLOR filter Fire Bush"
            firebush.gradientPath = "gradient/Fire-Bush.jpg"
            firebush.filterType = FilterType.Gradient
            firebush.title = firebush.title
            result.add(firebush)

            // California is at index 11, the first entry this builder locks for users without the
            // purchase.
            val california = GradientFilterInfo()
            california.imagePath = "file:///android_asset/gradient/California.jpg"
            california.title = "California"
            california.tag = "COLOR filter California"
            california.gradientPath = "gradient/California.jpg"
            california.filterType = FilterType.Gradient
            california.title = california.title
            result.add(california)

            val buckthorn = GradientFilterInfo()
            buckthorn.imagePath = "file:///android_asset/gradient/Sea-Buckthorn.jpg"
            buckthorn.title = "Sea Buckthorn"
            buckthorn.tag = "COLOR filter Sea Buckthorn"
            buckthorn.gradientPath = "gradient/Sea-Buckthorn.jpg"
            buckthorn.filterType = FilterType.Gradient
            buckthorn.title = buckthorn.title
            result.add(buckthorn)

            val carrotorange = GradientFilterInfo()
            carrotorange.imagePath = "file:///android_asset/gradient/Carrot-Orange.jpg"
            carrotorange.title = "Carrot Orange"
            carrotorange.tag = "COLOR filter Carrot Orange"
            carrotorange.gradientPath = "gradient/Carrot-Orange.jpg"
            carrotorange.filterType = FilterType.Gradient
            carrotorange.title = carrotorange.title
            result.add(carrotorange)

            val tahitiGold = GradientFilterInfo()
            tahitiGold.imagePath = "file:///android_asset/gradient/Tahiti-Gold.jpg"
            tahitiGold.title = "Tahiti Gold"
            tahitiGold.tag = "COLOR filter Tahiti Gold"
            tahitiGold.gradientPath = "gradient/Tahiti-Gold.jpg"
            tahitiGold.filterType = FilterType.Gradient
            tahitiGold.title = tahitiGold.title
            result.add(tahitiGold)

            val zest = GradientFilterInfo()
            zest.imagePath = "file:///android_asset/gradient/Zest.jpg"
            zest.title = "Zest"
            zest.tag = "COLOR filter Zest"
            zest.gradientPath = "gradient/Zest.jpg"
            zest.filterType = FilterType.Gradient
            zest.title = zest.title
            result.add(zest)

            val jaffa = GradientFilterInfo()
            jaffa.imagePath = "file:///android_asset/gradient/Jaffa.jpg"
            jaffa.title = "Jaffa"
            jaffa.tag = "COLOR filter Jaffa"
            jaffa.gradientPath = "gradient/Jaffa.jpg"
            jaffa.filterType = FilterType.Gradient
            jaffa.title = jaffa.title
            result.add(jaffa)

            val ecstasy = GradientFilterInfo()
            ecstasy.imagePath = "file:///android_asset/gradient/Ecstasy.jpg"
            ecstasy.title = "Ecstasy"
            ecstasy.tag = "COLOR filter Ecstasy"
            ecstasy.gradientPath = "gradient/Ecstasy.jpg"
            ecstasy.filterType = FilterType.Gradient
            ecstasy.title = ecstasy.title
            result.add(ecstasy)

            val crusta = GradientFilterInfo()
            crusta.imagePath = "file:///android_asset/gradient/Crusta.jpg"
            crusta.title = "Crusta"
            crusta.tag = "COLOR filter Crusta"
            crusta.gradientPath = "gradient/Crusta.jpg"
            crusta.filterType = FilterType.Gradient
            crusta.title = crusta.title
            result.add(crusta)

            val burntOrange = GradientFilterInfo()
            burntOrange.imagePath = "file:///android_asset/gradient/Burnt-Orange.jpg"
            burntOrange.title = "Burnt Orange"
            burntOrange.tag = "COLOR filter Burnt Orange"
            burntOrange.gradientPath = "gradient/Burnt-Orange.jpg"
            burntOrange.filterType = FilterType.Gradient
            burntOrange.title = burntOrange.title
            result.add(burntOrange)

            val vivid = GradientFilterInfo()
            vivid.imagePath = "file:///android_asset/gradient/Vivid.jpg"
            vivid.title = "Vivid"
            vivid.tag = "COLOR filter Vivid"
            vivid.gradientPath = "gradient/Vivid.jpg"
            vivid.filterType = FilterType.Gradient
            vivid.title = vivid.title
            result.add(vivid)

            // As in the other builders, the check is made once per call. When it returns true, no
            // entry in this list has lockType written.
            val isBuy: Boolean = PurchaseHelpr.hasAllBuy(context)
            for (i in 0..result.size - 1) {
                val filter = result.get(i)
                // Final tags run from "orange color0" to "orange color20". Each tag is derived
                // from the index, so two entries with equal titles would still get different tags.
                filter.tag = "orange color" + i
                if (i > 10 && !isBuy) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // Returns the 21-entry orange list. Without a full purchase, 11 entries are open and
            // 10 are locked.
            return result
        }

        /**
         * Unlike the colour builders, this one generates its entries from a list of paths and
         * locks from the end of the list rather than past a fixed index. With 23 paths, gradient0
         * to gradient11 stay open and gradient12 to gradient22 are locked when nothing is bought.
         * It never rewrites tags, so each entry keeps "GRADIENT filter N", where N is its
         * zero-based position.
         */
        fun getGradientFilters(context: Context): ArrayList<BaseFilterInfo> {
            // List order decides each entry's index, title and tag. For example, the fourth path,
            // gradient3.png, becomes title "GRADIENT 3" and tag "GRADIENT filter 3". These assets
            // are PNG files, while the colour builders point at JPG files in the same gradient
            // folder.
            val blowups = listOf(
                "gradient/gradient0.png",
                "gradient/gradient1.png",
                "gradient/gradient2.png",
                "gradient/gradient3.png",
                "gradient/gradient4.png",
                "gradient/gradient5.png",
                "gradient/gradient6.png",
                "gradient/gradient7.png",
                "gradient/gradient8.png",
                "gradient/gradient9.png",
                "gradient/gradient10.png",
                "gradient/gradient11.png",
                "gradient/gradient12.png",
                "gradient/gradient13.png",
                "gradient/gradient14.png",
                "gradient/gradient15.png",
                "gradient/gradient16.png",
                "gradient/gradient17.png",
                "gradient/gradient18.png",
                "gradient/gradient19.png",
                "gradient/gradient20.png",
                "gradient/gradient21.png",
                "gradient/gradient22.png"
            )
            // The list is filled by the loop below and nothing else, so its size equals the number
            // of paths: 23 here.
            val result = ArrayList<BaseFilterInfo>()
            // withIndex pairs each path with its zero-based position, and that position feeds both
            // the title and the tag. Removing a path from the middle renumbers the titles and tags
            // of every later entry, even though their files are unchanged.
            for ((index, path) in blowups.withIndex()) {
                val filter = GradientFilterInfo()
                // The asset URI and gradientPath come from the same path string. Unlike the
                // hand-written entries, they cannot point at different files.
                filter.imagePath = "file:///android_asset/$path"
                filter.title = "GRADIENT $index"
                filter.tag = "GRADIENT filter $index"
                filter.gradientPath = path
                filter.filterType = FilterType.Gradient
                // These entries get no title = title line and no later tag pass. The title and tag
                // set in this loop are the final values.
                result.add(filter)
            }

            // Read after all entries exist. The loop below uses it to decide locks but never
            // changes it.
            val isBuy: Boolean = PurchaseHelpr.hasAllBuy(context)
            // the last 11 entries need an ad view unless everything was bought
            val startInvalid = result.size - 11
            // With 23 paths, startInvalid is 23 - 11 = 12, so the loop visits indices 12 to 22.
            // The list must hold at least 11 entries: with fewer, startInvalid would be negative
            // and result[i] would throw IndexOutOfBoundsException on the first pass. New paths
            // appended to the end move the boundary with them, so the last 11 are the locked ones.
            for (i in startInvalid until result.size) {
                val filter = result[i]
                // The test on isBuy sits inside the loop rather than around it. The outcome is the
                // same, because isBuy does not change during the pass. Buyers again get no
                // lockType write at all.
                if (!isBuy) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // Returns the 23 generated entries. getFilterGroups places them first, under the
            // GRADIENT group.
            return result
        }

        /**
         * Builds 29 entries, the same count as the blue list. Indices 0 to 10, Madang through
         * Jungle Green, stay as constructed. If hasAllBuy is false, indices 11 to 28, eighteen
         * entries from Turquoise through Malachite, are locked.
         */
        fun getGreenFilters(context: Context): ArrayList<BaseFilterInfo> {
            val result = ArrayList<BaseFilterInfo>()

            val madang = GradientFilterInfo()
            madang.imagePath = "file:///android_asset/gradient/Madang.jpg"
            madang.title = "Madang"
            madang.tag = "COLOR filter Madang"
            madang.gradientPath = "gradient/Madang.jpg"
            madang.filterType = FilterType.Gradient
            madang.title = madang.title
            result.add(madang)

            val riptide = GradientFilterInfo()
            riptide.imagePath = "file:///android_asset/gradient/Riptide.jpg"
            riptide.title = "Riptide"
            riptide.tag = "COLOR filter Riptide"
            riptide.gradientPath = "gradient/Riptide.jpg"
            riptide.filterType = FilterType.Gradient
            riptide.title = riptide.title
            result.add(riptide)

            val aquaisland = GradientFilterInfo()
            aquaisland.imagePath = "file:///android_asset/gradient/Aqua-Island.jpg"
            aquaisland.title = "Aqua Island"
            aquaisland.tag = "COLOR filter Aqua Island"
            aquaisland.gradientPath = "gradient/Aqua-Island.jpg"
            aquaisland.filterType = FilterType.Gradient
            aquaisland.title = aquaisland.title
            result.add(aquaisland)

            val lightgreen = GradientFilterInfo()
            lightgreen.imagePath = "file:///android_asset/gradient/Light-Green.jpg"
            lightgreen.title = "Light Green"
            lightgreen.tag = "COLOR filter Light Green"
            lightgreen.gradientPath = "gradient/Light-Green.jpg"
            lightgreen.filterType = FilterType.Gradient
            lightgreen.title = lightgreen.title
            result.add(lightgreen)

            val mediumturquoise = GradientFilterInfo()
            mediumturquoise.imagePath = "file:///android_asset/gradient/Medium-Turquoise.jpg"
            mediumturquoise.title = "Medium Turquoise"
            mediumturquoise.tag = "COLOR filter Medium Turquoise"
            mediumturquoise.gradientPath = "gradient/Medium-Turquoise.jpg"
            mediumturquoise.filterType = FilterType.Gradient
            mediumturquoise.title = mediumturquoise.title
            result.add(mediumturquoise)

            val emerald = GradientFilterInfo()
            emerald.imagePath = "file:///android_asset/gradient/Emerald.jpg"
            emerald.title = "Emerald"
            emerald.tag = "COLOR filter Emerald"
            emerald.gradientPath = "gradient/Emerald.jpg"
            emerald.filterType = FilterType.Gradient
            emerald.title = emerald.title
            result.add(emerald)

            val oceanGreen = GradientFilterInfo()
            oceanGreen.imagePath = "file:///android_asset/gradient/Ocean-Green.jpg"
            oceanGreen.title = "Ocean Green"
            oceanGreen.tag = "COLOR filter Ocean Green"
            oceanGreen.gradientPath = "gradient/Ocean-Green.jpg"
            oceanGreen.filterType = FilterType.Gradient
            oceanGreen.title = oceanGreen.title
            result.add(oceanGreen)

            val shamrock = GradientFilterInfo()
            shamrock.imagePath = "file:///android_asset/gradient/Shamrock.jpg"
            shamrock.title = "Shamrock"
            shamrock.tag = "COLOR filter Shamrock"
            shamrock.gradientPath = "gradient/Shamrock.jpg"
            shamrock.filterType = FilterType.Gradient
            shamrock.title = shamrock.title
            result.add(shamrock)

            val mediumaquamarine = GradientFilterInfo()
            mediumaquamarine.imagePath = "file:///android_asset/gradient/Medium-Aquamarine.jpg"
            mediumaquamarine.title = "Medium Aquamarine"
            mediumaquamarine.tag = "COLOR filter Medium Aquamarine"
            mediumaquamarine.gradientPath = "gradient/Medium-Aquamarine.jpg"
            mediumaquamarine.filterType = FilterType.Gradient
            mediumaquamarine.title = mediumaquamarine.title
            result.add(mediumaquamarine)

            val silverTree = GradientFilterInfo()
            silverTree.imagePath = "file:///android_asset/gradient/Silver-Tree.jpg"
            silverTree.title = "Silver Tree"
            silverTree.tag = "COLOR filter Silver Tree"
            silverTree.gradientPath = "gradient/Silver-Tree.jpg"
            silverTree.filterType = FilterType.Gradient
            silverTree.title = silverTree.title
            result.add(silverTree)

            // Jungle Green is at index 10, the last open position. Turquoise, added next at index
            // 11, is the first green entry that can be locked.
            val jungleGreen = GradientFilterInfo()
            jungleGreen.imagePath = "file:///android_asset/gradient/Jungle-Green.jpg"
            jungleGreen.title = "Jungle Green"
            jungleGreen.tag = "COLOR filter Jungle Green"
            jungleGreen.gradientPath = "gradient/Jungle-Green.jpg"
            jungleGreen.filterType = FilterType.Gradient
            jungleGreen.title = jungleGreen.title
            result.add(jungleGreen)

            val turquoise = GradientFilterInfo()
            turquoise.imagePath = "file:///android_asset/gradient/Turquoise.jpg"
            turquoise.title = "Turquoise"
            turquoise.tag = "COLOR filter Turquoise"
            turquoise.gradientPath = "gradient/Turquoise.jpg"
            turquoise.filterType = FilterType.Gradient
            turquoise.title = turquoise.title
            result.add(turquoise)

            val brightTurquoise = GradientFilterInfo()
            brightTurquoise.imagePath = "file:///android_asset/gradient/Bright-Turquoise.jpg"
            brightTurquoise.title = "Bright Turquoise"
            brightTurquoise.tag = "COLOR filter Bright Turquoise"
            brightTurquoise.gradientPath = "gradient/Bright-Turquoise.jpg"
            brightTurquoise.filterType = FilterType.Gradient
            brightTurquoise.title = brightTurquoise.title
            result.add(brightTurquoise)

            val caribbeangreen = GradientFilterInfo()
            caribbeangreen.imagePath = "file:///android_asset/gradient/Caribbean-Green.jpg"
            caribbeangreen.title = "Caribbean Green"
            caribbeangreen.tag = "COLOR filter Caribbean Green"
            caribbeangreen.gradientPath = "gradient/Caribbean-Green.jpg"
            caribbeangreen.filterType = FilterType.Gradient
            caribbeangreen.title = caribbeangreen.title
            result.add(caribbeangreen)

            val java = GradientFilterInfo()
            java.imagePath = "file:///android_asset/gradient/Java.jpg"
            java.title = "Java"
            java.tag = "COLOR filter Java"
            java.gradientPath = "gradient/Java.jpg"
            java.filterType = FilterType.Gradient
            java.title = java.title
            result.add(java)

            val niagara = GradientFilterInfo()
            niagara.imagePath = "file:///android_asset/gradient/Niagara.jpg"
            niagara.title = "Niagara"
            niagara.tag = "COLOR filter Niagara"
            niagara.gradientPath = "gradient/Niagara.jpg"
            niagara.filterType = FilterType.Gradient
            niagara.title = niagara.title
            result.add(niagara)

            val mountainmeadow = GradientFilterInfo()
            mountainmeadow.imagePath = "file:///android_asset/gradient/Mountain-Meadow.jpg"
            mountainmeadow.title = "Mountain Meadow"
            mountainmeadow.tag = "COLOR filter Mountain Meadow"
            mountainmeadow.gradientPath = "gradient/Mountain-Meadow.jpg"
            mountainmeadow.filterType = FilterType.Gradient
            mountainmeadow.title = mountainmeadow.title
            result.add(mountainmeadow)

            val observatory = GradientFilterInfo()
            observatory.imagePath = "file:///android_asset/gradient/Observatory.jpg"
            observatory.title = "Observatory"
            observatory.tag = "COLOR filter Observatory"
            observatory.gradientPath = "gradient/Observatory.jpg"
            observatory.filterType = FilterType.Gradient
            observatory.title = observatory.title
            result.add(observatory)

            val greenHaze = GradientFilterInfo()
            greenHaze.imagePath = "file:///android_asset/gradient/Green-Haze.jpg"
            greenHaze.title = "Green Haze"
            greenHaze.tag = "COLOR filter Green Haze"
            greenHaze.gradientPath = "gradient/Green-Haze.jpg"
            greenHaze.filterType = FilterType.Gradient
            greenHaze.title = greenHaze.title
            result.add(greenHaze)

            // This entry has the longest title in the list. The file name hyphenates all three
            // words (Free-Speech-Aquamarine.jpg), and that literal must match the asset exactly.
            val freespeechaquamarine = GradientFilterInfo()
            freespeechaquamarine.imagePath = "file:///android_asset/gradient/Free-Speech-Aquamarine.jpg"
            freespeechaquamarine.title = "Free Speech Aquamarine"
            freespeechaquamarine.tag = "COLOR filter Free Speech Aquamarine"
            freespeechaquamarine.gradientPath = "gradient/Free-Speech-Aquamarine.jpg"
            freespeechaquamarine.filterType = FilterType.Gradient
            freespeechaquamarine.title = freespeechaquamarine.title
            result.add(freespeechaquamarine)

            val salem = GradientFilterInfo()
            salem.imagePath = "file:///android_asset/gradient/Salem.jpg"
            salem.title = "Salem"
            salem.tag = "COLOR filter Salem"
            salem.gradientPath = "gradient/Salem.jpg"
            salem.filterType = FilterType.Gradient
            salem.title = salem.title
            result.add(salem)

            val downy = GradientFilterInfo()
            downy.imagePath = "file:///android_asset/gradient/Downy.jpg"
            downy.title = "Downy"
            downy.tag = "COLOR filter Downy"
            downy.gradientPath = "gradient/Downy.jpg"
            downy.filterType = FilterType.Gradient
            downy.title = downy.title
            result.add(downy)

            val lightseagreen = GradientFilterInfo()
            lightseagreen.imagePath = "file:///android_asset/gradient/Light-Sea-Green.jpg"
            lightseagreen.title = "Light Sea Green"
            lightseagreen.tag = "COLOR filter Light Sea Green"
            lightseagreen.gradientPath = "gradient/Light-Sea-Green.jpg"
            lightseagreen.filterType = FilterType.Gradient
            lightseagreen.title = lightseagreen.title
            result.add(lightseagreen)

            val jade = GradientFilterInfo()
            jade.imagePath = "file:///android_asset/gradient/Jade.jpg"
            jade.title = "Jade"
            jade.tag = "COLOR filter Jade"
            jade.gradientPath = "gradient/Jade.jpg"
            jade.filterType = FilterType.Gradient
            jade.title = jade.title
            result.add(jade)

            val eucalyptus = GradientFilterInfo()
            eucalyptus.imagePath = "file:///android_asset/gradient/Eucalyptus.jpg"
            eucalyptus.title = "Eucalyptus"
            eucalyptus.tag = "COLOR filter Eucalyptus"
            eucalyptus.gradientPath = "gradient/Eucalyptus.jpg"
            eucalyptus.filterType = FilterType.Gradient
            eucalyptus.title = eucalyptus.title
            result.add(eucalyptus)

            val gossip = GradientFilterInfo()
            gossip.imagePath = "file:///android_asset/gradient/Gossip.jpg"
            gossip.title = "Gossip"
            gossip.tag = "COLOR filter Gossip"
            gossip.gradientPath = "gradient/Gossip.jpg"
            gossip.filterType = FilterType.Gradient
            gossip.title = gossip.title
            result.add(gossip)

            val darkseagreen = GradientFilterInfo()
            darkseagreen.imagePath = "file:///android_asset/gradient/Dark-Sea-Green.jpg"
            darkseagreen.title = "Dark Sea Green"
            darkseagreen.tag = "COLOR filter Dark Sea Green"
            darkseagreen.gradientPath = "gradient/Dark-Sea-Green.jpg"
            darkseagreen.filterType = FilterType.Gradient
            darkseagreen.title = darkseagreen.title
            result.add(darkseagreen)

            val summerGreen = GradientFilterInfo()
            summerGreen.imagePath = "file:///android_asset/gradient/Summer-Green.jpg"
            summerGreen.title = "Summer Green"
            summerGreen.tag = "COLOR filter Summer Green"
            summerGreen.gradientPath = "gradient/Summer-Green.jpg"
            summerGreen.filterType = FilterType.Gradient
            summerGreen.title = summerGreen.title
            result.add(summerGreen)

            val malachite = GradientFilterInfo()
            malachite.imagePath = "file:///android_asset/gradient/Malachite.jpg"
            malachite.title = "Malachite"
            malachite.tag = "COLOR filter Malachite"
            malachite.gradientPath = "gradient/Malachite.jpg"
            malachite.filterType = FilterType.Gradient
            malachite.title = malachite.title
            result.add(malachite)

            // One purchase read for all 29 entries. With the i > 10 test, 18 of them depend on it.
            val isBuy: Boolean = PurchaseHelpr.hasAllBuy(context)
            for (i in 0..result.size - 1) {
                val filter = result.get(i)
                // Final tags run from "green color0" to "green color28".
                filter.tag = "green color" + i
                if (i > 10 && !isBuy) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // Returns the green list. getFilterGroups makes it the second group, GREEN.
            return result
        }

        /**
         * Builds 29 entries. If hasAllBuy is false, indices 11 to 28, eighteen entries from Jordy
         * Blue through Persian Blue, are locked. Indices 0 to 10, Alice Blue through Shark, stay
         * as constructed.
         */
        fun getBlueFilters(context: Context): ArrayList<BaseFilterInfo> {
            val result = ArrayList<BaseFilterInfo>()

            val aliceBlue = GradientFilterInfo()
            aliceBlue.imagePath = "file:///android_asset/gradient/Alice-Blue.jpg"
            aliceBlue.title = "Alice Blue"
            aliceBlue.tag = "COLOR filter Alice Blue"
            aliceBlue.gradientPath = "gradient/Alice-Blue.jpg"
            aliceBlue.filterType = FilterType.Gradient
            aliceBlue.title = aliceBlue.title
            result.add(aliceBlue)

            val hummingBird = GradientFilterInfo()
            hummingBird.imagePath = "file:///android_asset/gradient/Humming-Bird.jpg"
            hummingBird.title = "Humming Bird"
            hummingBird.tag = "COLOR filter Humming Bird"
            hummingBird.gradientPath = "gradient/Humming-Bird.jpg"
            hummingBird.filterType = FilterType.Gradient
            hummingBird.title = hummingBird.title
            result.add(hummingBird)

            val spray = GradientFilterInfo()
            spray.imagePath = "file:///android_asset/gradient/Spray.jpg"
            spray.title = "Spray"
            spray.tag = "COLOR filter Spray"
            spray.gradientPath = "gradient/Spray.jpg"
            spray.filterType = FilterType.Gradient
            spray.title = spray.title
            result.add(spray)

            val irisBlue = GradientFilterInfo()
            irisBlue.imagePath = "file:///android_asset/gradient/Iris-Blue.jpg"
            irisBlue.title = "Iris Blue"
            irisBlue.tag = "COLOR filter Iris Blue"
            irisBlue.gradientPath = "gradient/Iris-Blue.jpg"
            irisBlue.filterType = FilterType.Gradient
            irisBlue.title = irisBlue.title
            result.add(irisBlue)

            val shakespeare = GradientFilterInfo()
            shakespeare.imagePath = "file:///android_asset/gradient/Shakespeare.jpg"
            shakespeare.title = "Shakespeare"
            shakespeare.tag = "COLOR filter Shakespeare"
            shakespeare.gradientPath = "gradient/Shakespeare.jpg"
            shakespeare.filterType = FilterType.Gradient
            shakespeare.title = shakespeare.title
            result.add(shakespeare)

            val ming = GradientFilterInfo()
            ming.imagePath = "file:///android_asset/gradient/Ming.jpg"
            ming.title = "Ming"
            ming.tag = "COLOR filter Ming"
            ming.gradientPath = "gradient/Ming.jpg"
            ming.filterType = FilterType.Gradient
            ming.title = ming.title
            result.add(ming)

            val sherpaBlue = GradientFilterInfo()
            sherpaBlue.imagePath = "file:///android_asset/gradient/Sherpa-Blue.jpg"
            sherpaBlue.title = "Sherpa Blue"
            sherpaBlue.tag = "COLOR filter Sherpa Blue"
            sherpaBlue.gradientPath = "gradient/Sherpa-Blue.jpg"
            sherpaBlue.filterType = FilterType.Gradient
            sherpaBlue.title = sherpaBlue.title
            result.add(sherpaBlue)

            val picklebluewood = GradientFilterInfo()
            picklebluewood.imagePath = "file:///android_asset/gradient/Pickled-Bluewood.jpg"
            picklebluewood.title = "Pickled Bluewood"
            picklebluewood.tag = "COLOR filter Pickled Bluewood"
            picklebluewood.gradientPath = "gradient/Pickled-Bluewood.jpg"
            picklebluewood.filterType = FilterType.Gradient
            picklebluewood.title = picklebluewood.title
            result.add(picklebluewood)

            val madison = GradientFilterInfo()
            madison.imagePath = "file:///android_asset/gradient/Madison.jpg"
            madison.title = "Madison"
            madison.tag = "COLOR filter Madison"
            madison.gradientPath = "gradient/Madison.jpg"
            madison.filterType = FilterType.Gradient
            madison.title = madison.title
            result.add(madison)

            val ebonyclay = GradientFilterInfo()
            ebonyclay.imagePath = "file:///android_asset/gradient/Ebony-Clay.jpg"
            ebonyclay.title = "Ebony Clay"
            ebonyclay.tag = "COLOR filter Ebony Clay"
            ebonyclay.gradientPath = "gradient/Ebony-Clay.jpg"
            ebonyclay.filterType = FilterType.Gradient
            ebonyclay.title = ebonyclay.title
            result.add(ebonyclay)

            // Shark is at index 10, the last open position. Jordy Blue, added next, is the first
            // blue entry past the lock boundary.
            val shark = GradientFilterInfo()
            shark.imagePath = "file:///android_asset/gradient/Shark.jpg"
            shark.title = "Shark"
            shark.tag = "COLOR filter Shark"
            shark.gradientPath = "gradient/Shark.jpg"
            shark.filterType = FilterType.Gradient
            shark.title = shark.title
            result.add(shark)

            val jordyBlue = GradientFilterInfo()
            jordyBlue.imagePath = "file:///android_asset/gradient/Jordy-Blue.jpg"
            jordyBlue.title = "Jordy Blue"
            jordyBlue.tag = "COLOR filter Jordy Blue"
            jordyBlue.gradientPath = "gradient/Jordy-Blue.jpg"
            jordyBlue.filterType = FilterType.Gradient
            jordyBlue.title = jordyBlue.title
            result.add(jordyBlue)

            val malibu = GradientFilterInfo()
            malibu.imagePath = "file:///android_asset/gradient/Malibu.jpg"
            malibu.title = "Malibu"
            malibu.tag = "COLOR filter Malibu"
            malibu.gradientPath = "gradient/Malibu.jpg"
            malibu.filterType = FilterType.Gradient
            malibu.title = malibu.title
            result.add(malibu)

            val pictonBlue = GradientFilterInfo()
            pictonBlue.imagePath = "file:///android_asset/gradient/Picton-Blue.jpg"
            pictonBlue.title = "Picton Blue"
            pictonBlue.tag = "COLOR filter Picton Blue"
            pictonBlue.gradientPath = "gradient/Picton-Blue.jpg"
            pictonBlue.filterType = FilterType.Gradient
            pictonBlue.title = pictonBlue.title
            result.add(pictonBlue)

            val deepskyblue = GradientFilterInfo()
            deepskyblue.imagePath = "file:///android_asset/gradient/Deep-Sky-Blue.jpg"
            deepskyblue.title = "Deep Sky Blue"
            deepskyblue.tag = "COLOR filter Deep Sky Blue"
            deepskyblue.gradientPath = "gradient/Deep-Sky-Blue.jpg"
            deepskyblue.filterType = FilterType.Gradient
            deepskyblue.title = deepskyblue.title
            result.add(deepskyblue)

            val dodgerBlue = GradientFilterInfo()
            dodgerBlue.imagePath = "file:///android_asset/gradient/Dodger-Blue.jpg"
            dodgerBlue.title = "Dodger Blue"
            dodgerBlue.tag = "COLOR filter Dodger Blue"
            dodgerBlue.gradientPath = "gradient/Dodger-Blue.jpg"
            dodgerBlue.filterType = FilterType.Gradient
            dodgerBlue.title = dodgerBlue.title
            result.add(dodgerBlue)

            val curiousBlue = GradientFilterInfo()
            curiousBlue.imagePath = "file:///android_asset/gradient/Curious-Blue.jpg"
            curiousBlue.title = "Curious Blue"
            curiousBlue.tag = "COLOR filter Curious Blue"
            curiousBlue.gradientPath = "gradient/Curious-Blue.jpg"
            curiousBlue.filterType = FilterType.Gradient
            curiousBlue.title = curiousBlue.title
            result.add(curiousBlue)

            val mariner = GradientFilterInfo()
            mariner.imagePath = "file:///android_asset/gradient/Mariner.jpg"
            mariner.title = "Mariner"
            mariner.tag = "COLOR filter Mariner"
            mariner.gradientPath = "gradient/Mariner.jpg"
            mariner.filterType = FilterType.Gradient
            mariner.title = mariner.title
            result.add(mariner)

            val fountainBlue = GradientFilterInfo()
            fountainBlue.imagePath = "file:///android_asset/gradient/Fountain-Blue.jpg"
            fountainBlue.title = "Fountain Blue"
            fountainBlue.tag = "COLOR filter Fountain Blue"
            fountainBlue.gradientPath = "gradient/Fountain-Blue.jpg"
            fountainBlue.filterType = FilterType.Gradient
            fountainBlue.title = fountainBlue.title
            result.add(fountainBlue)

            val summersky = GradientFilterInfo()
            summersky.imagePath = "file:///android_asset/gradient/Summer-Sky.jpg"
            summersky.title = "Summer Sky"
            summersky.tag = "COLOR filter Summer Sky"
            summersky.gradientPath = "gradient/Summer-Sky.jpg"
            summersky.filterType = FilterType.Gradient
            summersky.title = summersky.title
            result.add(summersky)

            val jellybean = GradientFilterInfo()
            jellybean.imagePath = "file:///android_asset/gradient/Jelly-Bean.jpg"
            jellybean.title = "Jelly Bean"
            jellybean.tag = "COLOR filter Jelly Bean"
            jellybean.gradientPath = "gradient/Jelly-Bean.jpg"
            jellybean.filterType = FilterType.Gradient
            jellybean.title = jellybean.title
            result.add(jellybean)

            val havelockyBlue = GradientFilterInfo()
            havelockyBlue.imagePath = "file:///android_asset/gradient/Havelock-Blue.jpg"
            havelockyBlue.title = "Havelock Blue"
            havelockyBlue.tag = "COLOR filter Havelock Blue"
            havelockyBlue.gradientPath = "gradient/Havelock-Blue.jpg"
            havelockyBlue.filterType = FilterType.Gradient
            havelockyBlue.title = havelockyBlue.title
            result.add(havelockyBlue)

            val airforceblue = GradientFilterInfo()
            airforceblue.imagePath = "file:///android_asset/gradient/Air-Force-Blue.jpg"
            airforceblue.title = "Air Force Blue"
            airforceblue.tag = "COLOR filter Air Force Blue"
            airforceblue.gradientPath = "gradient/Air-Force-Blue.jpg"
            airforceblue.filterType = FilterType.Gradient
            airforceblue.title = airforceblue.title
            result.add(airforceblue)

            val sanmarino = GradientFilterInfo()
            sanmarino.imagePath = "file:///android_asset/gradient/San-Marino.jpg"
            sanmarino.title = "San Marino"
            sanmarino.tag = "COLOR filter San Marino"
            sanmarino.gradientPath = "gradient/San-Marino.jpg"
            sanmarino.filterType = FilterType.Gradient
            sanmarino.title = sanmarino.title
            result.add(sanmarino)

            val chambray = GradientFilterInfo()
            chambray.imagePath = "file:///android_asset/gradient/Chambray.jpg"
            chambray.title = "Chambray"
            chambray.tag = "COLOR filter Chambray"
            chambray.gradientPath = "gradient/Chambray.jpg"
            chambray.filterType = FilterType.Gradient
            chambray.title = chambray.title
            result.add(chambray)

            // Jacksons Purple and Han Purple are built here, in the blue list, not in
            // getPurpleFilters. Group membership follows the builder that adds an entry.
            val jacksonsPurple = GradientFilterInfo()
            jacksonsPurple.imagePath = "file:///android_asset/gradient/Jacksons-Purple.jpg"
            jacksonsPurple.title = "Jacksons Purple"
            jacksonsPurple.tag = "COLOR filter Jacksons Purple"
            jacksonsPurple.gradientPath = "gradient/Jacksons-Purple.jpg"
            jacksonsPurple.filterType = FilterType.Gradient
            jacksonsPurple.title = jacksonsPurple.title
            result.add(jacksonsPurple)

            val hanPurple = GradientFilterInfo()
            hanPurple.imagePath = "file:///android_asset/gradient/Han-Purple.jpg"
            hanPurple.title = "Han Purple"
            hanPurple.tag = "COLOR filter Han Purple"
            hanPurple.gradientPath = "gradient/Han-Purple.jpg"
            hanPurple.filterType = FilterType.Gradient
            hanPurple.title = hanPurple.title
            result.add(hanPurple)

            val royalBlue = GradientFilterInfo()
            royalBlue.imagePath = "file:///android_asset/gradient/Royal-Blue.jpg"
            royalBlue.title = "Royal Blue"
            royalBlue.tag = "COLOR filter Royal Blue"
            royalBlue.gradientPath = "gradient/Royal-Blue.jpg"
            royalBlue.filterType = FilterType.Gradient
            royalBlue.title = royalBlue.title
            result.add(royalBlue)

            val persianBlue = GradientFilterInfo()
            persianBlue.imagePath = "file:///android_asset/gradient/Persian-Blue.jpg"
            persianBlue.title = "Persian Blue"
            persianBlue.tag = "COLOR filter Persian Blue"
            persianBlue.gradientPath = "gradient/Persian-Blue.jpg"
            persianBlue.filterType = FilterType.Gradient
            persianBlue.title = persianBlue.title
            result.add(persianBlue)

            // Read once for the whole list, as in the other builders.
            val isBuy: Boolean = PurchaseHelpr.hasAllBuy(context)
            for (i in 0..result.size - 1) {
                val filter = result.get(i)
                // Final tags run from "blue color0" to "blue color28".
                filter.tag = "blue color" + i
                if (i > 10 && !isBuy) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // Returns the blue list. getFilterGroups makes it the third group, BLUE.
            return result
        }

        /**
         * Assembles nine ColorBlendListInfo groups in a fixed order: GRADIENT, GREEN, BLUE,
         * PURPLE, GREY, ORANGE, PINK, RED, YELLOW. Each group gets a listName, a colour packed by
         * Color.rgb and stored in its selectedIndex field, and one builder's list as its children.
         * The builders run one after another on the calling thread. The cost of creating every
         * filter object and of nine purchase checks is therefore paid within this single call.
         */
        fun getFilterGroups(context: Context): ArrayList<ColorBlendListInfo> {
            val list = ArrayList<ColorBlendListInfo>()

            // The local variable is named red, but the group it builds is GRADIENT. This is the
            // only group whose sortOrder is set, and it receives a string resource id,
            // R.string.GRADIENT. The other eight groups never assign sortOrder, so they keep its
            // default value.
            val red = ColorBlendListInfo()
            red.listName = "GRADIENT"
            // Color.rgb packs the three components with alpha 255, so this field holds 0xFFFF4500.
            // The RED group below stores the same value, so the two groups cannot be told apart by
            // this field alone.
            red.selectedIndex = Color.rgb(255, 69, 0)
            red.sortOrder = R.string.GRADIENT
            red.children = getGradientFilters(context)
            list.add(red)

            val green = ColorBlendListInfo()
            green.listName = "GREEN"
            // rgb(127, 255, 212) packs to 0xFF7FFFD4. Each group's colour is assigned directly
            // here; no builder reads it.
            green.selectedIndex = Color.rgb(127, 255, 212)
            green.children = getGreenFilters(context)
            list.add(green)

            val blue = ColorBlendListInfo()
            blue.listName = "BLUE"
            // rgb(0, 191, 255) packs to 0xFF00BFFF.
            blue.selectedIndex = Color.rgb(0, 191, 255)
            blue.children = getBlueFilters(context)
            list.add(blue)

            val purple = ColorBlendListInfo()
            purple.listName = "PURPLE"
            // rgb(147, 112, 219) packs to 0xFF9370DB.
            purple.selectedIndex = Color.rgb(147, 112, 219)
            purple.children = getPurpleFilters(context)
            list.add(purple)

            val grey = ColorBlendListInfo()
            grey.listName = "GREY"
            // rgb(119, 136, 153) packs to 0xFF778899.
            grey.selectedIndex = Color.rgb(119, 136, 153)
            grey.children = getGreyFilters(context)
            list.add(grey)

            val orange = ColorBlendListInfo()
            orange.listName = "ORANGE"
            // rgb(255, 165, 0) packs to 0xFFFFA500.
            orange.selectedIndex = Color.rgb(255, 165, 0)
            orange.children = getOrangeFilters(context)
            list.add(orange)

            val pink = ColorBlendListInfo()
            pink.listName = "PINK"
            // rgb(255, 192, 203) packs to 0xFFFFC0CB.
            pink.selectedIndex = Color.rgb(255, 192, 203)
            // The group named PINK takes the list from getRedFilters. Its 24 children carry tags
            // "Red color0" to "Red color23", and their lock boundary is index 11.
            pink.children = getRedFilters(context)
            list.add(pink)

            val red2 = ColorBlendListInfo()
            red2.listName = "RED"
            red2.selectedIndex = Color.rgb(255, 69, 0)
            // The group named RED takes the list from getPinkFilters. Its 18 children carry tags
            // "pink color0" to "pink color17" and use the earlier lock boundary, so they are
            // locked from index 8 when nothing is bought.
            red2.children = getPinkFilters(context)
            list.add(red2)

            val yellow = ColorBlendListInfo()
            yellow.listName = "YELLOW"
            // rgb(240, 255, 0) packs to 0xFFF0FF00.
            yellow.selectedIndex = Color.rgb(240, 255, 0)
            yellow.children = getYellowFilters(context)
            list.add(yellow)

            // Returns the groups in the order they were added. The caller owns this list and each
            // nested list of children; none of them is kept by this class.
            return list
        }
    }
}
